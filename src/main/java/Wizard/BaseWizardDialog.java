/*
 * Lays out a modal wizard window: a west panel of clickable step labels, a center panel for
 * subclass content, and a south area holding Cancel, Back and Next plus a status line. Subclasses
 * provide the step list, the current step and the back and next behaviour, and may override
 * goToStep and getStatus. The constructor calls getStepNames, getStep and getStatus, so these run
 * before any subclass field initializers or constructor bodies, and overrides must not depend on
 * subclass instance state. Every size is scaled from a 1024x768 layout to MainFrame.SCREEN_SIZE.
 */
package Wizard;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;

/** The Base Window for all Wizard Windows. The Base Window shows the steps configured in the wizard.
 * This Class is inherited from VivaldiBaseDialog class and have a navigatePanel(JPanel) for the steps, centerPanel(JPanel) for the contents,
 * a bottomPanel(JPanel) for the buttons(cancel, back and next).
 */
public abstract class BaseWizardDialog extends VivaldiBaseDialog{
    protected JPanel navigatePanel;
    protected JPanel centerPanel;
    protected JPanel bottomPanel;
    protected JLabel statusLabel;
    protected JButton nextButton ;
    protected JButton backButton;
    protected JButton cancelButton;
    /**
     * Reused as a scratch array for each button and step label: element 0 becomes the text, and
     * when a second element exists its first character becomes the mnemonic.
     */
    private String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT_TEXT","Next"));
    
    /** Creates a new instance of BaseWizardDialog */
    public BaseWizardDialog() {
        // create all the buttons.
        nextButton = new JButton(mnemonics[0]);
        if(mnemonics.length == 2)
            nextButton.setMnemonic(mnemonics[1].charAt(0));
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_BACK_TEXT","Back"));
        backButton = new JButton(mnemonics[0]);
        if(mnemonics.length == 2)
            backButton.setMnemonic(mnemonics[1].charAt(0));
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT","Cancel"));
        cancelButton = new JButton(mnemonics[0]);
        if(mnemonics.length == 2)
            cancelButton.setMnemonic(mnemonics[1].charAt(0));
        
        // panel that shows the steps.
        navigatePanel = new JPanel();
        // The vertical gap is scaled from 20 pixels at 768 high; on a 1080-pixel-high screen it is
        // 1080 * 20 / 768 = 28 after integer division.
        navigatePanel.setLayout(new FlowLayout(FlowLayout.CENTER,0,(MainFrame.SCREEN_SIZE.height * 20)/768));
        stepNames = getStepNames();
        if (stepNames != null && stepNames.length > 0){
            for(count = 0; count < stepNames.length; count++){
                mnemonics = Resource.getResourceMnemonic(stepNames[count].toString());
                JLabel stepLabel = new JLabel(mnemonics[0]);
                stepLabel.setToolTipText( stepLabel.getText());
                stepLabel.setBackground(ColorHash.getColor("GENERAL_BKGROUND"));
                stepLabel.setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width * 170)/1024,(MainFrame.SCREEN_SIZE.height * 20)/768));
                stepLabel.setHorizontalAlignment(JLabel.CENTER);
                
                stepLabel.addMouseListener(new MouseAdapter() {
                    
                    public void mouseEntered(MouseEvent event) {
                        ((JLabel)event.getSource()).setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                    }
                    
                    public void mouseExited(MouseEvent event) {
                        ((JLabel)event.getSource()).setBorder(null);
                    }
                    
                    //update the seleted step if clicked on a step from any page
                    public void mouseClicked(MouseEvent event) {
                        // Finds the clicked step by comparing each step name with the label text;
                        // the first match passes its index to goToStep.
                        Object[] ary = getStepNames();
                        for(int i = 0; i < ary.length; i++){
                            if(ary[i].equals(((JLabel)event.getSource()).getText()))
                            {
                                goToStep(i);
                                break;
                            }
                        }
                    }
                });
                // Marks the step that getStep reports while the constructor runs, using bold
                // italic and a distinct foreground.
                if(count == getStep()){
                    stepLabel.setFont(stepLabel.getFont().deriveFont(Font.ITALIC|Font.BOLD));
                    stepLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
                }
                navigatePanel.add(stepLabel);
            }
        }
        centerPanel = new JPanel();
        bottomPanel = new JPanel();
        bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        bottomPanel.add(cancelButton);
        bottomPanel.add(backButton);
        bottomPanel.add(nextButton);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                closeOpt();
            }
        });
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                back();
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                next();
            }
        });
        // Enter in the dialog triggers Next.
        getRootPane().setDefaultButton(nextButton);
        bottomPanel.setBorder(BorderFactory.createEtchedBorder());
        navigatePanel.setBorder(BorderFactory.createEtchedBorder());
        centerPanel.setBorder(BorderFactory.createEtchedBorder());
        
        // On a 1280-pixel-wide screen the bottom panel is 1280 * 800 / 1024 = 1000 pixels wide.
        bottomPanel.setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width * 800)/1024, (MainFrame.SCREEN_SIZE.height * 50)/768));
        navigatePanel.setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width * 180)/1024, (MainFrame.SCREEN_SIZE.height * 600)/768));
        contentPane.add(navigatePanel, BorderLayout.WEST);
        contentPane.add(centerPanel, BorderLayout.CENTER);
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(bottomPanel, BorderLayout.CENTER);
        
        // The status text is read once here; a later getStatus result shows only if statusLabel is
        // set again.
        statusLabel = new JLabel(getStatus());
        statusLabel.setFont(statusLabel.getFont().deriveFont(10.0f));
        statusLabel.setBorder(BorderFactory.createEtchedBorder());
        southPanel.add(statusLabel, BorderLayout.SOUTH);
        contentPane.add(southPanel, BorderLayout.SOUTH);
        setSize((MainFrame.SCREEN_SIZE.width * 800)/1024,( MainFrame.SCREEN_SIZE.height * 600)/768);
        // Centers the dialog on the screen by halving the leftover width and height.
        setLocation((MainFrame.SCREEN_SIZE.width - getWidth())/2, (MainFrame.SCREEN_SIZE.height - getHeight())/2);
        
        // Being modal, showing the dialog blocks the caller until the dialog closes.
        setModal(true);
        setResizable(false);
    }
    public abstract void back() ;
    public abstract void next();
    
    /** moves to the step.
     */
    public void goToStep(int index){
    }
    
    /** gets the status.
     */
    public String getStatus(){
        // No status text unless a subclass overrides this.
        return "";
    }
    
    public abstract int getStep();
    /**
     * Cancels the wizard
     */
    public void cancel(){
        dispose();
    }
    
    /**
     * gets the Steps name.
     */
    public abstract Object[] getStepNames();
    
    /**
     * Expanding a row adds its children as new rows below it and raises getRowCount, so the loop
     * goes on into them and the whole tree ends up expanded.
     */
    public static void expandTree(JTree tree){
        int row = 0;
        do{
            tree.expandRow(row);
            row ++;
        }while(row < tree.getRowCount());
    }
    
    /**
     * Used only while the constructor builds the step labels; count is the loop index there.
     */
    private Object[] stepNames;
    private int count;
}

/*
 * Builds a scrollable column of radio buttons, one for each operation in the helper's list, padded
 * with blank labels up to a fixed row count, and places it beside a detail panel in a horizontal
 * split. Clicking a button stores its row index in selectedOperation through a per-row listener
 * and rebuilds the detail panel for that operation. invokeOperation later reads that index, checks
 * that the detail panel is ready and that the helper allows the opcode, then hands the operation
 * to the helper to issue. If the helper returns no operations, the constructor stops before any
 * layout is built.
 */
package GUI;

import GUIHelper.GUIHelperInterface;

import RalviNex.Operations.OperationDetails;

import Services.CommonConstants;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

//for showing the list of operations

public class OperationViewPanel extends JPanel 
{
     /**
      * Single-column grid with one row per slot; it is the view inside the left scroll pane.
      */
     private JPanel inner = new JPanel();
     /**
      * Index into opList of the chosen operation. The value -1 means nothing is chosen yet, and
      * invokeOperation and getSelectedOperation both treat it that way.
      */
     private int selectedOperation = -1;
     private ArrayList opList;
     /**
      * Replaced by a new instance each time the selection changes.
      */
     private OperationDetailPanel opDetail;
     private GUIHelperInterface guiHelper;
     private JSplitPane split;
	
     /**
      * maxOperations sets the number of rows. Rows past the list size become empty labels, and
      * operations at index maxOperations or above get no button. It also sizes the scroll pane at
      * 35 pixels per row, so 11 rows ask for 385 pixels of height.
      */
     public OperationViewPanel(GUIHelperInterface guiHelper,int maxOperations)   
     {
          this.guiHelper = guiHelper;
          opList = guiHelper.getOperationList();
          if((opList == null) || (opList.size() <= 0)) return;     
          JScrollPane scroll;
          int i = 0;                   
          int opCount = opList.size();
          inner.setLayout(new GridLayout(0,1,0,0));
          Font tmpFont=getFont();              
          
          // On non-Windows platforms, English uses bold Arial and other languages use a
          // helper-chosen default font. Screens 800 pixels wide or less get size 10 instead of 12.
          if(!VivaldiStartupDialog.isWindows)
          {
			 // font size modification
    		   if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
    		   {
    		   	  tmpFont=new Font("Arial",Font.BOLD,12);
    		   }
    		   else
    		   	  tmpFont= GUIUtils.getDefaultFont(15,getFont().getFontName(getLocale()),12,this);
               if(MainFrame.SCREEN_SIZE.width <=800)
               {
               		if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
        		   	 tmpFont=new Font("Arial",Font.BOLD,10);
        		    else
        		  	 tmpFont=GUIUtils.getDefaultFont(13,getFont().getFontName(),10,this);
      		   }
          }
          // All buttons share one group, so only one operation can be selected at a time.
          ButtonGroup bgroup=new ButtonGroup();
          for(i=0;i<maxOperations;i++)
          {
               JComponent comp=null;
               if(i <opCount)
               {
                    OperationDetails operation = (OperationDetails)opList.get(i);
                    comp = new JRadioButton(operation.getName());
                    ((JRadioButton)comp).setMnemonic(operation.getMnemonics());
                    comp.setToolTipText(operation.getDescription());
                    comp.setFont(tmpFont);
                    
                    // Disabled operations are greyed out only for this one OEM type; under any
                    // other type every listed operation stays clickable.
                    if(VivaldiStartupDialog.OEM_TYPE == CommonConstants.OEM_INTEL)
                    {
						if(operation.getEnabled()== false)
							comp.setEnabled(false);
					} 
					// Each listener captures its row index i. That index equals the operation's
					// position in opList because buttons are created in list order.
					bgroup.add( (JRadioButton) comp);   
                    ((JRadioButton) comp).addActionListener(new OperationRadioListener(i));
               }
               else
                    comp = new JLabel();
               comp.setOpaque(true);
               // Rows alternate between two background colours by even or odd index, padding rows
               // included, so the stripes continue to the bottom.
               if ((i % 2) == 0)
               	comp.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
               else
               		comp.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));
                inner.add(comp);
          }
          setLayout(new BorderLayout());
          setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5,5,5,5),new LineBorder(Color.black)));
          scroll = new JScrollPane(inner);
          scroll.setPreferredSize(new Dimension(getSize().width,maxOperations * 35));
          split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,scroll,null);
          // Height and divider scale from a 1024x768 reference. On a 1280x1024 screen the height
          // is 300*1024/768 = 400 and the divider starts at 300*1280/1024 = 375.
          split.setPreferredSize(new Dimension(0,(300 * MainFrame.SCREEN_SIZE.height)/768));
          split.setDividerLocation((300 * MainFrame.SCREEN_SIZE.width)/1024);
          add(split,BorderLayout.CENTER);
          // Builds the first detail panel with no selection, since selectedOperation is still -1.
          addOpDetailPanel();
     }

     /**
      * Defaults to 11 rows.
      */
     public OperationViewPanel(GUIHelperInterface guiHelper) 
     {
          this(guiHelper,11);
     }

     /**
      * Only the no-selection case shows a message. It returns silently when the detail panel is
      * missing or not ready, or when the helper refuses the opcode.
      */
     public void invokeOperation()
     {
          if(selectedOperation < 0)
          {
               /* Please select an operation */
               new CustomMsgBox(this,Resource.getString("MSG_NO_OP_SELCTED","Please select an operation !"));
               return;
          }
          else if(opDetail != null && opDetail.isReady())
          {                
			  OperationDetails operation = (OperationDetails)opList.get(selectedOperation);
			  if(guiHelper.isOperationAllowed(operation.getOpcode()) == false)
				  return;

              guiHelper.issueOperation(operation);                  
          }
     }
     
     /**
      * Returns null while nothing is selected.
      */
     public OperationDetails getSelectedOperation()
     {
     	if(selectedOperation < 0)
     	  return null;
        return (OperationDetails)opList.get(selectedOperation);
     }
     
     /**
      * Creates a fresh detail panel for the current selection and puts it, wrapped in a scroll
      * pane, on the right of the split. The divider is reset to 330/1024 of screen width, for
      * example 412 on a 1280-wide screen. It depends on split already existing.
      */
     private void addOpDetailPanel()
     {
          opDetail = new OperationDetailPanel(getSelectedOperation(),guiHelper);
          split.setRightComponent(opDetail); 
          split.setRightComponent(new JScrollPane(opDetail,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
																	 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));  
          split.setDividerLocation((330 * MainFrame.SCREEN_SIZE.width)/1024);    
          split.validate();
     }  
     
     /**
      * One instance per radio button; a click stores its row index as the selection and rebuilds
      * the detail side.
      */
     private class OperationRadioListener implements ActionListener
     {
          private int select=0;
          public OperationRadioListener(int select)
          {
               this.select = select;
          }
          public void actionPerformed(ActionEvent ae)
          {
               selectedOperation = select;
               addOpDetailPanel();
          }
     }
}

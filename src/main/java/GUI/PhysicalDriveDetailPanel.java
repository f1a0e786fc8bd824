/*
 * Shows a physical drive in three tabs: properties, a graphical view, and an operations tab added
 * only when the user has full access and the drive offers operations. The graphical view has a
 * colour legend and a virtual-disk chooser that highlights the chosen disk in the drawing. init
 * clears and rebuilds each tab from the drive helper and its parent adapter's logical drives, and
 * adds or removes the operations tab as the operation list changes. The panel observes the drive
 * helper, so update reruns init on most notifications, and canClose removes that observer.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import Utils.ColorHash;
import Utils.CustomComboBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PhysicalDriveDetailPanel extends DetailPanel
{
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	private JPanel propertiesTab = new JPanel();
	private JPanel operationTab = new JPanel();
	private JPanel graphicalTab = new JPanel();
	private PhysicalDriveGraphicalView graphicalView;
	/**
	 * Recreated on every init. Index 0 is a prompt entry; later entries are logical drive helpers.
	 */
	private JComboBox logicalDriveSel=null;
	private OperationViewPanel opView;
	private PhysicalDriveHelper phy;
	/**
	 * Scratch array reused for each label/mnemonic split. Element 0 is the display text and, when
	 * present, element 1 holds the mnemonic character.
	 */
	private String[] mnemonics;

	public PhysicalDriveDetailPanel(PhysicalDriveHelper phy,MainFrame owner)
	{
		super(phy,owner);
		this.phy = phy;
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT","Properties"),null,new JScrollPane(propertiesTab),
				Resource.getString("PROPERTY_TAB_TEXT","Properties"));
		// The operations tab sits at index 1, between Properties and Graphical View, and the
		// tab-count checks in init rely on that position.
		if(MainFrame.fullAccess && phy.getOperationList().size() > 0)
		{
			mnemonics=Resource.getResourceMnemonic(Resource.getString("OPERATIONS_TAB_TEXT","Operations"));
			tabbedPane.addTab(mnemonics[0],null,operationTab,Resource.getString("OPERATIONS_TAB_TEXT",
																	"Operations"));
		}
		tabbedPane.addTab(Resource.getString("GRAPHICALVIEW_TAB_TEXT","Graphical View"),null,new JScrollPane(graphicalTab),
				Resource.getString("GRAPHICALVIEW_TAB_TEXT","Graphical View"));
		init();
		phy.addObserver(this);
	}

	/**
	 * Called from the constructor and again from update. It empties the three tabs first, so
	 * repeated calls rebuild their content instead of duplicating it.
	 */
	public void init()
	{
		propertiesTab.removeAll();
		operationTab.removeAll();
		graphicalTab.removeAll();

		// The cast requires the drive's parent to be an adapter helper; any other parent throws
		// ClassCastException here.
		LogicalDriveHelper logicals[] = ((AdapterHelper)phy.getParent()).getLogicalDrives();
		// Must run before the legend is wired, because the label's setLabelFor and the item
		// listener below both use the new combo box.
		populateLogicalDriveCombo(logicals);

		propertiesTab.setLayout(new BorderLayout());
		this.add(tabbedPane,BorderLayout.CENTER);
		PropertyViewPanel properties = new PropertyViewPanel(phy.getPropertyList());
		propertiesTab.add(properties,BorderLayout.NORTH);

		/* For Graphical view, using custom graphics view components */
		graphicalTab.setLayout(new FlowLayout(FlowLayout.CENTER,(MainFrame.SCREEN_SIZE.width * 40)/1024,
									(MainFrame.SCREEN_SIZE.height * 20)/768));
		// The flow-layout gaps set just above scale with screen size, giving 40 by 20 pixels at
		// 1024x768.
		graphicalView = new PhysicalDriveGraphicalView(phy);
		graphicalTab.add(graphicalView);

		//get the required color codes
		Color colorCodes[]={ColorHash.getColor("GRAPHICAL_VIEW_USED"),
					ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"),-30),
					ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE"),
					ColorHash.getColor("GRAPHICAL_VIEW_HIGHLIGHTED")
					};
        // Legend texts pair with colorCodes by position, so both arrays must keep the same length
        // and order.
        String codeText[] = { Resource.getString("LEGEND_USED_TEXT","Configured"),
				 Resource.getString("LEGEND_UNUSED_TEXT","Available"),
				 Resource.getString("LEGEND_UNUSABLE_TEXT","Reserved"),
				 Resource.getString("LEGEND_HIGHLIGHTED_TEXT","Selected VD")
		};
		JPanel legendPanel = new JPanel(new BorderLayout(0,20));
		GraphicalViewColorCodes codes = new GraphicalViewColorCodes(colorCodes,codeText);
		legendPanel.add(codes,BorderLayout.NORTH);
		mnemonics=Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_VIRTUAL_DISK_TEXT","Select Virtual Disk"));
		JLabel label=new JLabel(mnemonics[0]);
		// A mnemonic is applied only when the resource text yields a second part.
		if(mnemonics.length==2)
			label.setDisplayedMnemonic(mnemonics[1].charAt(0));
		label.setLabelFor(logicalDriveSel);
		JPanel selectPanel = new JPanel(new BorderLayout());
		selectPanel.add(label,BorderLayout.NORTH);
		selectPanel.add(logicalDriveSel,BorderLayout.CENTER);
		legendPanel.add(selectPanel,BorderLayout.CENTER);
		graphicalTab.add(legendPanel);
		logicalDriveSel.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent ie)
			{
				// Index 0 is the prompt entry and -1 means no selection, so both clear the
				// highlight. Any other index passes that logical drive to the view.
				if(logicalDriveSel.getSelectedIndex() <= 0)
				{
				    graphicalView.highLightLogicalDrive(null);
				}
				else
				{
				    graphicalView.highLightLogicalDrive((LogicalDriveHelper)logicalDriveSel.getSelectedItem());
				} 
			}});
		//operation tab
		operationTab.setLayout(new BorderLayout());
		// Uses 15 rows, and the drive helper serves as the operation helper.
		opView = new OperationViewPanel(phy,15);
		JPanel opViewPanel= new JPanel();
		opViewPanel.setLayout(new BorderLayout());
		opViewPanel.add(opView,BorderLayout.CENTER);

		operationTab.add(opViewPanel,BorderLayout.CENTER);
		JPanel operationPanel=new JPanel(new FlowLayout());
		mnemonics=Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO","Go"));
		JButton actionButton=new JButton(mnemonics[0]);
		if(mnemonics.length==2)
			actionButton.setMnemonic(mnemonics[1].charAt(0));
		actionButton.setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width*120)/1024,(MainFrame.SCREEN_SIZE.height*30)/768));
		actionButton.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC","Go"));
		actionButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae)
		{
			// The Go button delegates to the operation view, which checks the selection and
			// readiness itself.
			opView.invokeOperation(); 
		}});
		operationPanel.add(actionButton);
		operationTab.add(operationPanel,BorderLayout.SOUTH);


		
		// Keeps the operations tab in step with the current list. With three tabs and full access,
		// the tab at index 1 is the operations tab and is dropped when the list empties. When
		// operations appear and that tab is missing, it is inserted back at index 1.
		if( (phy.getOperationList()).size() == 0)
		{
				if( (tabbedPane.getTabCount() == 3) && MainFrame.fullAccess)
				{
					tabbedPane.removeTabAt(1);
					tabbedPane.setSelectedIndex(0);
				}
		}
		else
		{
			if( (tabbedPane.getTabCount() != 3) && MainFrame.fullAccess)
			{
				mnemonics=Resource.getResourceMnemonic(Resource.getString("OPERATIONS_TAB_TEXT","Operations"));
				tabbedPane.insertTab(mnemonics[0],null,operationTab,Resource.getString("OPERATIONS_TAB_TEXT",
																	"Operations"),1);
			}
		}

		this.validate();
		this.repaint();
	}
	
	private void populateLogicalDriveCombo(LogicalDriveHelper logicals[])
	{
		Vector driveNames = new Vector();
		driveNames.add(Resource.getString("COMBO_SELECTLDRIVE_TEXT","-- Select Virtual Disk (VD) --"));
        for(int i=0;i<logicals.length;i++)
        {
             driveNames.add(logicals[i]);              
        }
        logicalDriveSel = new CustomComboBox(driveNames);
		if(!VivaldiStartupDialog.isWindows)
        	logicalDriveSel.setBackground(ColorHash.getColor("GENERAL_BKGROUND"));
        // Width scales as 120/1024 of screen width, for example 150 pixels on a 1280-wide screen;
        // the height stays at 20.
        logicalDriveSel.setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width*120)/1024,20));
       	logicalDriveSel.setToolTipText(Resource.getString("LOGICAL_DRIVE_DSC","Logical Drive"));
	}
	
	
	/**
	 * Detaches from the drive helper so later notifications no longer rebuild this panel. It never
	 * refuses to close.
	 */
	public boolean canClose()
	{
		phy.deleteObserver(this);
		return true;
	}

	public void gotoTab(int tabIndex)
	{
		tabbedPane.setSelectedIndex(tabIndex);
	}
	
	public int getTabIndex()
	{
		return tabbedPane.getSelectedIndex();
	}
	
	/**
	 * The notify code is taken relative to a fixed base value. Results of 84, 94 and 103 skip the
	 * rebuild; any other code reruns init, refreshes the operation menu and repaints.
	 */
	public void update(Observable observable, Object notifyObject)
	{
		// these events need no refresh of the panel
		switch(((NotifyObject)notifyObject).getNotifyCode() - 1056768)
		{
			case 94:
			case 103:
			case 84:
					 break;
			default: init();
					 setOperationMenu();
					 this.validate();
					 this.repaint();
		}
	}
}

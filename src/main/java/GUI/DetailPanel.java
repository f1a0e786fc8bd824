package GUI;

import GUIHelper.GUIHelperInterface;
import GUIHelper.ProgressInfo;

import RalviNex.Operations.OperationDetails;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Detail view of a device helper in the main window: its Properties and, with full access, its
 * Operations with a Go button, and below them the progress of the operation running on the
 * device. It observes the helper and rebuilds when notified. The constructor does not build the
 * tabs (a subclass builds its own once its fields are set): call init() after constructing a
 * DetailPanel itself.
 */
public class DetailPanel extends JPanel implements Observer
{
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	private GUIHelperInterface helper;
	private MainFrame owner;
	/** The helper's progress, refreshed on each of its notifications while the panel is shown. */
	private JProgressBar progress = new JProgressBar(0,0xFFFF);
	private Observer progressObserver = (o, arg) -> showProgress();

	public DetailPanel(GUIHelperInterface helper, MainFrame owner)
	{
		super(new BorderLayout());
		this.helper = helper;
		this.owner = owner;
		if(helper instanceof Observable)
			((Observable)helper).addObserver(this);
		progress.setStringPainted(true);
		add(progress,BorderLayout.SOUTH);
		showProgress();
	}

	/** Shows the operation running on the device, e.g. "Rebuild 41 %" and the elapsed time; hidden when there is none. */
	private void showProgress()
	{
		try
		{
			ProgressInfo p = helper.getProgressInfo();
			progress.setValue(p.value);
			progress.setString(p.text+" "+(p.value * 100 / 0xFFFF)+" %, "+
				Resource.getString("LABEL_ELAPSED_TEXT","Elapsed")+" "+p.elapsedSecs+" s");
			progress.setVisible(true);
		}
		catch(Exception e)
		{
			progress.setVisible(false);
		}
	}

	public void addNotify()
	{
		super.addNotify();
		if(helper instanceof Observable)
			((Observable)helper).addObserver(progressObserver);
	}

	public void removeNotify()
	{
		if(helper instanceof Observable)
			((Observable)helper).deleteObserver(progressObserver);
		super.removeNotify();
	}

	/**
	 * Rebuilds the tabs from the helper, keeping the selected tab when it still exists.
	 */
	public void init()
	{
		int tab = tabbedPane.getSelectedIndex();
		tabbedPane.removeAll();
		String text = Resource.getString("PROPERTY_TAB_TEXT","Properties");
		ArrayList properties = helper.getPropertyList();
		tabbedPane.addTab(text,null,new JScrollPane(new PropertyViewPanel(properties,Math.max(26,properties.size()))),text);
		ArrayList ops = helper.getOperationList();
		if(MainFrame.fullAccess && ops != null && ops.size() > 0)
		{
			JPanel operationTab = new JPanel(new BorderLayout());
			OperationViewPanel opView = new OperationViewPanel(helper);
			operationTab.add(opView,BorderLayout.CENTER);
			String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO","Go"));
			JButton actionButton = new JButton(mnemonics[0]);
			if(mnemonics.length == 2)
				actionButton.setMnemonic(mnemonics[1].charAt(0));
			actionButton.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC","Go"));
			actionButton.addActionListener(e -> opView.invokeOperation());
			JPanel operationPanel = new JPanel(new FlowLayout());
			operationPanel.add(actionButton);
			operationTab.add(operationPanel,BorderLayout.SOUTH);
			text = Resource.getString("OPERATIONS_TAB_TEXT","Operations");
			tabbedPane.addTab(Resource.getResourceMnemonic(text)[0],null,operationTab,text);
		}
		if(tab >= 0 && tab < tabbedPane.getTabCount())
			tabbedPane.setSelectedIndex(tab);
		add(tabbedPane,BorderLayout.CENTER);
		validate();
		repaint();
	}

	/**
	 * Fills the owner's Operations menu with the helper's operations. Choosing one opens the
	 * Operations tab (index 1) with that operation selected.
	 */
	public void setOperationMenu()
	{
		if(owner == null)
			return;
		owner.operationMenu.removeAll();
		ArrayList ops = MainFrame.fullAccess ? helper.getOperationList() : null;
		owner.operationMenu.setEnabled(ops != null && ops.size() > 0);
		for(int i = 0; ops != null && i < ops.size(); i++)
		{
			OperationDetails op = (OperationDetails)ops.get(i);
			JMenuItem item = new JMenuItem(op.getName());
			item.setMnemonic(op.getMnemonics());
			item.setToolTipText(op.getDescription());
			AbstractButton radio = findRadio(this,op.getName());
			// greyed as its button in the Operations tab
			item.setEnabled(radio == null || radio.isEnabled());
			item.addActionListener(e -> {
				gotoTab(1);
				if(radio != null)
					radio.doClick();
			});
			owner.operationMenu.add(item);
		}
	}

	private static AbstractButton findRadio(Container c, String text)
	{
		for(Component child : c.getComponents())
		{
			if(child instanceof JRadioButton && text.equals(((JRadioButton)child).getText()))
				return (JRadioButton)child;
			AbstractButton found = child instanceof Container ? findRadio((Container)child,text) : null;
			if(found != null)
				return found;
		}
		return null;
	}

	/**
	 * Stops observing the helper; the panel may always close.
	 */
	public boolean canClose()
	{
		if(helper instanceof Observable)
			((Observable)helper).deleteObserver(this);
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

	public void update(Observable o, Object arg)
	{
		init();
		setOperationMenu();
	}
}

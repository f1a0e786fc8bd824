package GUI;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Base of the application's dialogs: a dialog over the main window whose content pane is
 * contentPane (BorderLayout).
 */
public abstract class VivaldiBaseDialog extends JDialog
{
	protected JPanel contentPane = new JPanel(new BorderLayout());

	public VivaldiBaseDialog()
	{
		super(VivaldiStartupDialog.mainScreen);
		setContentPane(contentPane);
	}

	protected void closeOpt()
	{
		dispose();
	}

	/** Name of the dialog's help page. */
	public abstract String getHelpPage();
}

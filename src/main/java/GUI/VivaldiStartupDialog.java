package GUI;

import GUIHelper.ServerObjectHelper;

import RalviNex.SASServer;

import Services.CommonConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Start of the client: shows the agent's host and port (from the arguments) with a Full access /
 * View only choice, connects and opens the main window. The system property "oem" sets OEM_TYPE.
 */
public class VivaldiStartupDialog extends JDialog
{
	public static int OEM_TYPE = Integer.getInteger("oem",CommonConstants.OEM_BASE);
	public static MainFrame mainScreen;
	public static boolean isWindows = System.getProperty("os.name","").startsWith("Windows");

	private String host;
	private int port;
	private JRadioButton fullButton = new JRadioButton(Resource.getString("FULL_ACCESS_TEXT","Full access"),true);
	private JRadioButton viewButton = new JRadioButton(Resource.getString("VIEW_ONLY_TEXT","View only"));

	public VivaldiStartupDialog(String host, int port)
	{
		this.host = host;
		this.port = port;
		setTitle(Resource.getString("STARTUP_TITLE","Connect"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel center = new JPanel(new GridLayout(0,1));
		center.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		center.add(new JLabel(Resource.getString("LABEL_AGENT","Agent : ") + host + ":" + port));
		ButtonGroup group = new ButtonGroup();
		group.add(fullButton);
		group.add(viewButton);
		center.add(fullButton);
		center.add(viewButton);
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CONNECT_TEXT","(C)onnect"));
		JButton connectButton = new JButton(mnemonics[0]);
		if(mnemonics.length == 2)
			connectButton.setMnemonic(mnemonics[1].charAt(0));
		connectButton.addActionListener(e -> connect());
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(connectButton);
		getContentPane().add(center,BorderLayout.CENTER);
		getContentPane().add(south,BorderLayout.SOUTH);
		getRootPane().setDefaultButton(connectButton);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Connects to the agent and opens the main window with the chosen access; on failure it
	 * says why and the dialog stays open. True when connected.
	 */
	public boolean connect()
	{
		try
		{
			ServerObjectHelper server = new ServerObjectHelper(new SASServer(host,port));
			MainFrame.fullAccess = fullButton.isSelected();
			mainScreen = new MainFrame(server);
			mainScreen.setVisible(true);
			dispose();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			new CustomMsgBox(this,Resource.getString("MSG_CONNECT_FAILED","Could not connect to the agent at ")
					+ host + ":" + port + " : " + (e.getMessage() != null ? e.getMessage() : e.toString()));
			return false;
		}
	}

	/**
	 * Arguments: host port.
	 */
	public static void main(String[] args)
	{
		if(args.length != 2)
		{
			System.err.println("Usage: GUI.VivaldiStartupDialog <host> <port>");
			System.exit(1);
		}
		SwingUtilities.invokeLater(() -> new VivaldiStartupDialog(args[0],Integer.parseInt(args[1])).setVisible(true));
	}
}

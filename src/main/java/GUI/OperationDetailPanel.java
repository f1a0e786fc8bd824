package GUI;

import GUIHelper.GUIHelperInterface;

import RalviNex.Operations.OperationDetails;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Right side of the operation list: the chosen operation's name and description (empty when
 * none is chosen). An operation whose parameter is Boolean.TRUE needs inputs; they belong in the
 * centre of this panel, and isReady checks them.
 */
public class OperationDetailPanel extends JPanel
{
	private OperationDetails operation;
	private GUIHelperInterface helper;

	public OperationDetailPanel(OperationDetails operation, GUIHelperInterface helper)
	{
		super(new BorderLayout(0, 10));
		this.operation = operation;
		this.helper = helper;
		if(operation == null)
			return;
		setBorder(new EmptyBorder(10, 10, 10, 10));
		JLabel name = new JLabel(operation.getName());
		name.setFont(name.getFont().deriveFont(Font.BOLD));
		JTextArea description = new JTextArea(operation.getDescription());
		description.setEditable(false);
		description.setOpaque(false);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		JPanel header = new JPanel(new BorderLayout(0, 5));
		header.add(name, BorderLayout.NORTH);
		header.add(description, BorderLayout.CENTER);
		add(header, BorderLayout.NORTH);
	}

	/**
	 * True when the operation can be issued as it stands: it is chosen and needs no input.
	 */
	public boolean isReady()
	{
		return operation != null && !Boolean.TRUE.equals(operation.getParam());
	}
}

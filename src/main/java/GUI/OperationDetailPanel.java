/*
 * Shows one chosen operation and, when it needs them, the inputs for running it on a controller, a
 * physical drive or a BBU. The constructor decides from the operation's parameter, or from the
 * remembered set of input operations, whether inputs are needed, and builds them by helper type
 * and opcode. Numeric and choice inputs are registered in values and maxima and are read back by
 * inputValues. isReady, called before the operation runs, validates the inputs, writes the
 * resulting object into the operation's parameter and, for some drive operations, changes its
 * opcode.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.BBUHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.adapterOperations_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.CommonConstants;

import Utils.CustomMsgBox;
import Utils.MultiSelectList;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Right side of the operation list: the chosen operation's name and description (empty when
 * none is chosen). An operation whose parameter is Boolean.TRUE needs inputs, shown below them;
 * isReady checks them and puts the value the kernel reads in the parameter.
 */
public class OperationDetailPanel extends JPanel
{
	private OperationDetails operation;
	private GUIHelperInterface helper;
	/** Whether the operation asked for inputs (its parameter was Boolean.TRUE when it was first shown). */
	private boolean needsInput;
	/** The operations that asked for inputs: isReady replaces their parameter, and a refused try keeps the object. */
	private static final Set<OperationDetails> inputOperations = Collections.newSetFromMap(new WeakHashMap<>());

	public OperationDetailPanel(OperationDetails operation, GUIHelperInterface helper)
	{
		super(new BorderLayout(0, 10));
		this.operation = operation;
		this.helper = helper;
		// A null operation leaves an empty panel with no border, and isReady then returns false.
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
		// The set matters when a panel is built again for the same object: once isReady has
		// replaced Boolean.TRUE with a real value, contains still marks the operation as needing
		// inputs. Its weak keys let an entry go once nothing else references that
		// OperationDetails.
		needsInput = Boolean.TRUE.equals(operation.getParam()) || inputOperations.contains(operation);
		if(!needsInput)
			return;
		inputOperations.add(operation);
		// The grid has two columns, so each addInput fills one row with a label and its input; the
		// firmware case puts its text field and Browse button on one row.
		JPanel inputs = new JPanel(new GridLayout(0, 2, 5, 5));
		// A helper of any other type gets an empty grid, and isReady then returns false for it
		// without a message.
		if(helper instanceof AdapterHelper)
			addControllerInputs(inputs);
		else if(helper instanceof PhysicalDriveHelper)
			addDriveInputs(inputs);
		else if(helper instanceof BBUHelper)
			addBBUInputs(inputs);
		JPanel body = new JPanel(new BorderLayout());
		body.add(inputs, BorderLayout.NORTH);
		add(body, BorderLayout.CENTER);
	}

	// ---- controller operations (3, 16, 2, 18088704, 16908800) ----
	private JTextField fwFile;
	/** The controller's and the BBU's inputs by structure field name, and the largest number of each number field. */
	private Map<String, JComponent> values = new LinkedHashMap<>();
	/**
	 * Choice inputs are given a maximum of 0, but their bound is never checked.
	 */
	private Map<String, Integer> maxima = new HashMap<>();

	private void addControllerInputs(JPanel inputs)
	{
		AdapterHelper adapter = (AdapterHelper)helper;
		MR_CTRL_PROP p = adapter.getAdapterProperties();
		// These flags decide which rate inputs operation 2 shows.
		adapterOperations_MR_CTRL_INFO ops = adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO();
		// Any opcode other than 3, 16, 2 and 18088704 reaches the default case and gets the
		// error-action choice.
		switch(operation.getOpcode())
		{
		case 3:
			// Only opcode 3 sets fwFile, and controllerReady takes the file path branch exactly
			// when it is set.
			fwFile = new JTextField();
			JButton browse = new JButton(Resource.getString("BUTTON_BROWSE", "Browse..."));
			browse.addActionListener(e -> {
				JFileChooser chooser = new JFileChooser();
				if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					fwFile.setText(chooser.getSelectedFile().getPath());
			});
			inputs.add(fwFile);
			inputs.add(browse);
			break;
		case 16:
			addSchedule(inputs, "patrolRead", Resource.getString("LABEL_PATROL_MODE", "Patrol Read Mode"), p.getpatrolReadMode(),
					p.getpatrolReadInterval(), Resource.getString("OPMODE_AUTO", "Auto"), Resource.getString("OPMODE_MANUAL", "Manual"),
					Resource.getString("DISK_CACHE_DISABLED", "Disabled"));
			break;
		case 2:
			// Each rate appears only when its flag is nonzero. With no flag set the grid stays
			// empty, and controllerReady passes an empty field map on.
			if(ops.getrbldRate() != 0)
				addInput(inputs, "rebuildRate", Resource.getString("PROPERTY_REBUILDRATE_TEXT", "Rebuild Rate"), p.getrebuildRate(), 100);
			if(ops.getpatrolRate() != 0)
				addInput(inputs, "patrolReadRate", Resource.getString("PROPERTY_PATROLREADRATE_TEXT", "Patrol Read Rate"), p.getpatrolReadRate(), 100);
			if(ops.getbgiRate() != 0)
				addInput(inputs, "bgiRate", Resource.getString("PROPERTY_BGIRATE_TEXT", "BGI Rate"), p.getbgiRate(), 100);
			if(ops.getccRate() != 0)
				addInput(inputs, "ccRate", Resource.getString("PROPERTY_CCRATE_TEXT", "Consistency Check Rate"), p.getccRate(), 100);
			if(ops.getreconRate() != 0)
				addInput(inputs, "reconRate", Resource.getString("PROPERTY_RECONRATE_TEXT", "Reconstruction Rate"), p.getreconRate(), 100);
			break;
		case 18088704:
			addSchedule(inputs, "ccSchedule", Resource.getString("LABEL_CC_MODE", "Schedule Mode"), p.getccScheduleMode(),
					p.getccScheduleInterval(), Resource.getString("DISK_CACHE_DISABLED", "Disabled"),
					Resource.getString("CC_MODE_SEQUENTIAL", "Sequential"), Resource.getString("CC_MODE_CONCURRENT", "Concurrent"));
			break;
		default:
			addInput(inputs, "ccErrorAction", Resource.getString("LABEL_CC_ERROR", "On Error"), p.getccErrorAction(), 0,
					Resource.getString("CC_ERROR_FIX", "Fix and Continue"), Resource.getString("CC_ERROR_STOP", "Stop"));
		}
	}

	/** The fields prefix + "Mode" (one of choices) and prefix + "Interval" (hours). */
	private void addSchedule(JPanel inputs, String prefix, String text, int mode, int interval, String... choices)
	{
		// For example, the prefix patrolRead gives the fields patrolReadMode and
		// patrolReadInterval. The mode picks the choice at its index, so mode 1 of patrol read
		// shows Manual.
		addInput(inputs, prefix + "Mode", text, mode, 0, choices);
		addInput(inputs, prefix + "Interval", Resource.getString("LABEL_INTERVAL_HOURS", "Execution Interval (hours)"), interval,
				Integer.MAX_VALUE);
	}

	/** A labelled input of a field: a choice (its index is the value) when choices are given, else a number from 0 to max. */
	private void addInput(JPanel inputs, String field, String text, int value, int max, String... choices)
	{
		JComponent input = new JTextField(String.valueOf(value));
		if(choices.length > 0)
		{
			JComboBox box = new JComboBox(choices);
			// A value above the last index, e.g. 5 with three choices, shows the last choice, so
			// running the operation writes that index rather than 5.
			box.setSelectedIndex(Math.min(value, choices.length - 1));
			input = box;
		}
		// A field name used twice keeps its first position in the LinkedHashMap but takes the
		// later component and maximum.
		values.put(field, input);
		maxima.put(field, max);
		inputs.add(new JLabel(text));
		inputs.add(input);
	}

	/** The inputs' values by field name, or null (after saying so) when a number is not one or out of range. */
	private Map<String, String> inputValues()
	{
		Map<String, String> v = new HashMap<>();
		for(Map.Entry<String, JComponent> e : values.entrySet())
		{
			int n;
			// A choice is taken as its index without a range check.
			if(e.getValue() instanceof JComboBox)
				n = ((JComboBox)e.getValue()).getSelectedIndex();
			else
			{
				try
				{
					n = Integer.parseInt(((JTextField)e.getValue()).getText().trim());
				}
				catch(NumberFormatException x)
				{
					// Text that is not an integer, such as an empty field, becomes -1 and so fails
					// the range test. For example, 150 in a rate field with maximum 100 gives a
					// message ending "0 to 100 !" and a null result.
					n = -1;
				}
				if(n < 0 || n > maxima.get(e.getKey()))
				{
					new CustomMsgBox(this,Resource.getString("MSG_INVALID_NUMBER","Please enter a number from 0 to ")+maxima.get(e.getKey())+" !");
					// Fields are checked in insertion order, and the first bad one stops the
					// check, so only one message appears per try.
					return null;
				}
			}
			v.put(e.getKey(), String.valueOf(n));
		}
		return v;
	}

	private boolean controllerReady()
	{
		if(fwFile != null)
		{
			// The path must name an existing regular file; the parameter is then the path text
			// itself.
			if(!new File(fwFile.getText()).isFile())
			{
				new CustomMsgBox(this,Resource.getString("MSG_NO_FW_FILE","Please select a firmware image file !"));
				return false;
			}
			operation.setParameter(fwFile.getText());
			return true;
		}
		Map<String, String> v = inputValues();
		if(v == null)
			return false;
		// The helper builds the parameter from a fresh OperationDetails carrying this opcode and
		// the field map; the shown operation only receives the result.
		operation.setParameter(((AdapterHelper)helper).getCtrlProperties(new OperationDetails(operation.getOpcode(), v)));
		return true;
	}

	// ---- drive operations (3, 11, 20, 21) ----
	private JComboBox missingPlaces;
	private ArrayList missingRefs = new ArrayList();
	private JCheckBox affinity;
	private MultiSelectList spareArrays;

	/**
	 * 3: the arrays' missing places; 20: enclosure affinity; 11 and 21: the arrays the drive may
	 * serve as a dedicated hotspare.
	 */
	private void addDriveInputs(JPanel inputs)
	{
		// The drive helper's parent must be its AdapterHelper, or the cast fails.
		AdapterHelper adapter = (AdapterHelper)helper.getParent();
		if(operation.getOpcode() == 3)
		{
			Vector labels = new Vector();
			try
			{
				// A row whose device ID is -1 is listed as missing. Its reference stores the
				// array's arrayRef as deviceId and the row as seqNum, and missingRefs is filled in
				// the same order as the combo labels, so a selected index picks the matching
				// reference.
				MR_ARRAY[] arrays = ((SASAdapter)adapter.getDeviceObject()).getConfig().getarray();
				for(int a = 0; a < arrays.length; a++)
					for(short row = 0; row < arrays[a].getpd().length; row++)
						if(arrays[a].getpd()[row].getref().getdeviceId() == -1)
						{
							MR_PD_REF place = new MR_PD_REF();
							place.setdeviceId(arrays[a].getarrayRef());
							place.setseqNum(row);
							missingRefs.add(place);
							labels.add(Resource.getString("ARRAY_TEXT","Array")+" "+a+" : "+
								Resource.getString("LABEL_MISSING_ROW_TEXT","Missing Drive")+" "+row);
						}
			}
			catch(Exception e)
			{
				// A failure is printed, and rows collected before it stay listed; an empty list
				// makes driveReady refuse with a message.
				e.printStackTrace();
			}
			missingPlaces = new JComboBox(labels);
			inputs.add(new JLabel(Resource.getString("LABEL_MISSING_PLACE_TEXT","Missing Drive")));
			inputs.add(missingPlaces);
		}
		else if(operation.getOpcode() == 20)
		{
			affinity = new JCheckBox(Resource.getString("LABEL_ENCL_AFFINITY_TEXT","Enclosure Affinity"));
			inputs.add(affinity);
		}
		else
		{
			// Every opcode other than 3 and 20, 11 and 21 included, lists only the arrays that
			// accept this drive as a dedicated spare.
			ArrayList eligible = new ArrayList();
			ArrayHelper[] arrays = adapter.getArrays();
			for(int a = 0; arrays != null && a < arrays.length; a++)
				if(arrays[a].isPDEligibleforDHSP((PhysicalDriveHelper)helper))
					eligible.add(arrays[a]);
			spareArrays = new MultiSelectList(eligible);
			spareArrays.setTitle(Resource.getString("LABEL_SPARE_ARRAYS_TEXT","Arrays"));
			inputs.add(spareArrays);
		}
	}

	/**
	 * 3 takes the chosen MR_PD_REF; the spares an MR_SPARE, and 20 and 21 the opcode 67371008.
	 */
	private boolean driveReady()
	{
		if(operation.getOpcode() == 3)
		{
			if(missingPlaces.getSelectedIndex() < 0)
			{
				new CustomMsgBox(this,Resource.getString("MSG_NO_MISSING_SELECTED","Please select a missing drive !"));
				return false;
			}
			operation.setParameter(missingRefs.get(missingPlaces.getSelectedIndex()));
			return true;
		}
		// For opcode 20 spareArrays is null, so chosen is empty, which is allowed because the
		// affinity checkbox exists; for the list opcodes at least one array must be picked.
		Object[] chosen = spareArrays == null ? new Object[0] : spareArrays.getSelectedObjects();
		if(affinity == null && chosen.length == 0)
		{
			new CustomMsgBox(this,Resource.getString("MSG_NO_ARRAY_SELECTED","Please select an array !"));
			return false;
		}
		MR_SPARE spare = new MR_SPARE();
		spare.getref().setdeviceId(((SASPhysicalDrive)helper.getDeviceObject()).getDeviceId());
		// isDedicated is 1 exactly when there is no affinity checkbox, and isEnclAffinity is 1
		// only when that checkbox is ticked.
		spare.getspareType_MR_SPARE1().setisDedicated((char)(affinity == null ? 1 : 0));
		spare.getspareType_MR_SPARE1().setisEnclAffinity((char)(affinity != null && affinity.isSelected() ? 1 : 0));
		// The count and the references follow the order of the selection, each reference being the
		// chosen array's sequence number.
		spare.setarrayCount((char)chosen.length);
		for(int a = 0; a < chosen.length; a++)
			spare.getarrayRef()[a] = ((ArrayHelper)chosen[a]).getDeviceObject().getSeqNum();
		operation.setParameter(spare);
		// The opcode is rewritten in place for anything but 11, so after a successful try for 20
		// or 21 the same OperationDetails carries 67371008.
		if(operation.getOpcode() != 11)
			operation.setOpcode(67371008);
		return true;
	}

	// ---- BBU operation 5 ----
	private void addBBUInputs(JPanel inputs)
	{
		// The period is held in seconds and shown in whole days, e.g. 2592000 s shows as 30. The
		// maximum of 24855 days keeps 24855 * 86400 = 2147472000 within an int when bbuReady
		// converts back.
		addInput(inputs, "autoLearnPeriod", Resource.getString("LABEL_AUTOLEARN_DAYS", "Auto Learn Period (days)"),
				Math.round(((BBUHelper)helper).getAutoLearnPeriod() / 86400f), Integer.MAX_VALUE / 86400);
		// The delay always starts at 0, whatever was set before, and is capped by the helper's
		// constant.
		addInput(inputs, "learnDelayInterval", Resource.getString("LABEL_LEARN_DELAY", "Delay Next Learn (hours)"), 0,
				BBUHelper.MAX_POSTPONE_LEARN_DELAY_INTERVAL);
		// For OEM_DELL the mode input is left out, so the mode taken over from the current
		// properties is kept.
		if(VivaldiStartupDialog.OEM_TYPE != CommonConstants.OEM_DELL)
			addInput(inputs, "autoLearnMode", Resource.getString("AUTO_LEARN_MODE", "Auto Learn Mode"),
					bbuProperties().getautoLearnMode(), 0, Resource.getString("OPMODE_AUTO", "Auto"),
					Resource.getString("DISK_CACHE_DISABLED", "Disabled"), Resource.getString("AUTO_LEARN_WARN", "Warn"));
	}

	private MR_BBU_PROPERTIES bbuProperties()
	{
		return ((SASBatteryBackUp)helper.getDeviceObject()).getInformation().getProperties();
	}

	/** Puts the current BBU properties with the inputs set (the period in seconds, the next learn delayed) in the parameter. */
	private boolean bbuReady()
	{
		Map<String, String> v = inputValues();
		if(v == null)
			return false;
		// Starts from a new MR_BBU_PROPERTIES built from the current properties' bytes, so fields
		// without an input keep their present values; fromText then applies the input map.
		MR_BBU_PROPERTIES p = new MR_BBU_PROPERTIES(bbuProperties().getByteArray(), 0);
		p.fromText(v);
		// The map holds the period in days, so it is turned back into seconds.
		p.setautoLearnPeriod(p.getautoLearnPeriod() * 86400);
		// For example, a delay of 5 hours moves the next learn time 18000 s past the helper's
		// current next learn time.
		p.setnextLeanTime(((BBUHelper)helper).getNextLearnTime() + p.getlearnDelayInterval() * 3600);
		operation.setParameter(p);
		return true;
	}

	/**
	 * True when an operation is chosen and its inputs, if any, are valid; it then puts the value the
	 * kernel reads in the parameter. Otherwise a message says what is missing.
	 */
	public boolean isReady()
	{
		// Each call rebuilds the parameter from the current inputs, while a refused call leaves
		// the parameter and opcode as they were.
		if(operation == null)
			return false;
		if(!needsInput)
			return true;
		if(helper instanceof AdapterHelper)
			return controllerReady();
		if(helper instanceof PhysicalDriveHelper)
			return driveReady();
		return helper instanceof BBUHelper && bbuReady();
	}
}

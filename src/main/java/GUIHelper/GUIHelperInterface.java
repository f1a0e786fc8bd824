package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import java.util.ArrayList;
import java.util.Observer;

/**
 * Common API of the helpers that show a device object in the GUI.
 */
public interface GUIHelperInterface extends Observer {

	ISASObject getDeviceObject();

	String getText();

	String getDescription();

	byte getType();

	String getIcon();

	ArrayList getOperationList();

	boolean isOperationAllowed(int opId);

	void issueOperation(OperationDetails op);

	ProgressInfo getProgressInfo() throws Exception;

	ArrayList getPropertyList();

	GUIHelperInterface getParent();

	String getStatusIcon();

	int getStatus();

	void setStatus(int status);
}

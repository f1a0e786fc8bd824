/*
 * Shared base for helpers without operations: keeps the parent and a status code, maps the code to
 * an icon, and reports no operations, no progress and no properties. update does nothing here; a
 * subclass overrides it to forward device events.
 */
package GUIHelper;

import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Common part of the helpers that offer no operations, as ArrayHelper: the parent, the status
 * and its icon, an empty property list.
 */
abstract class BaseHelper extends Observable implements GUIHelperInterface
{
	private GUIHelperInterface parent;
	private int status = 0;

	BaseHelper(GUIHelperInterface parent)
	{
		this.parent = parent;
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return getText();
	}

	/**
	 * Null, not an empty list, so callers must check it before iterating.
	 */
	public ArrayList getOperationList()
	{
		return null;
	}

	public boolean isOperationAllowed(int opId)
	{
		return false;
	}

	public void issueOperation(OperationDetails op)
	{
	}

	public ProgressInfo getProgressInfo() throws Exception
	{
		throw new Exception("No Progress");
	}

	public ArrayList getPropertyList()
	{
		return new ArrayList();
	}

	public GUIHelperInterface getParent()
	{
		return parent;
	}

	public String getStatusIcon()
	{
		// 2 gives the degraded image, 1 the failed one, and any other value null.
		if(status == 2)
			return Resource.getString("DEGRADED_IMAGE","degraded.jpg");
		else if(status == 1)
			return Resource.getString("FAILED_IMAGE","failed.jpg");
		return null;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void update(Observable o, Object arg)
	{
	}
}

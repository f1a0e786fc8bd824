package GUIHelper;

import java.awt.Font;

/**
 * One name/value row of a helper's property list; showFont null means the panel's font.
 */
public class PropertyInfo {
	public String name;
	public String value;
	public String description;
	public Font showFont;
}

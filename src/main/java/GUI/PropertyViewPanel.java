/*
 * Lays out name/value pairs from a list of property entries as a two-column grid of cells in a
 * scroll pane, padded with empty cells up to a fixed slot count. Each entry's own font is used
 * when set; otherwise a platform- and locale-dependent default applies. Row shading, the black
 * divider background and the outer border apply only on non-Windows platforms.
 */
package GUI;

import GUIHelper.PropertyInfo;

import Utils.ColorHash;
import Utils.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class PropertyViewPanel extends JPanel 
{

	
	private JPanel inner = new JPanel();
	
	/**
	 * Returns before any layout when the list is null or empty, leaving a blank panel. Entries at
	 * index maxProperties or beyond are not shown.
	 */
	public PropertyViewPanel(ArrayList list,int maxProperties)
	{
		if((list == null) || (list.size() <= 0)) return;
		int propertyCount =list.size();
		
		JScrollPane scroll;
		
		// Each grid row holds two cells, and each cell is itself a name/value pair, so properties
		// fill left to right and then downward.
		inner.setLayout(new GridLayout(0,2,1,0));
		int i = 0;
		PropertyInfo property;
		Font tmpFont=getFont();
		if(!VivaldiStartupDialog.isWindows)
		{
			   // font size modification
    		   if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
    		   {
    	   		 tmpFont=new Font("Arial",Font.BOLD,12);
    		   }
    		   else
    	   		tmpFont=GUIUtils.getDefaultFont(15,getFont().getFontName(getLocale()),12,this);
      		if(MainFrame.SCREEN_SIZE.width <=800)
      		{
      			if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
		   	 	  tmpFont=new Font("Arial",Font.BOLD,10);
		       else
		  	 	tmpFont=GUIUtils.getDefaultFont(13,getFont().getFontName(),10,this);
		  	}
		}
		for(i=0;i<maxProperties;i++)
		{
			JLabel propName = new JLabel();
			JLabel propValue = new JLabel();
			JPanel placeholder =null;
			if(i < propertyCount)
			{
				property = (PropertyInfo)list.get(i);
				
				propName.setText(property.name);
				propValue.setText(property.value);
				
				if(property.showFont == null)
				{
					propName.setFont(tmpFont);
					propValue.setFont(tmpFont);
				}
				else
				{
					propName.setFont(property.showFont);
					propValue.setFont(property.showFont);				
				}
			}
			propName.setOpaque(true);
			propValue.setOpaque(true);
			placeholder = new JPanel(new GridLayout(0,2));
			placeholder.add(propName);
			placeholder.add(propValue);
			// i % 4 <= 1 groups indices 0,1 and then 2,3. With two cells per grid row, this shades
			// whole rows alternately: properties 0 and 1 get colour 1, and properties 2 and 3 get
			// colour 2.
			if ((i % 4) <=1)
			{
				if(!VivaldiStartupDialog.isWindows)
				{
					propName.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
					propValue.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
				}
			}
			else
			{
				if(!VivaldiStartupDialog.isWindows)
				{
					propName.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));
					propValue.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));
				}
			}
			propName.setBorder(new EmptyBorder(8,10,8,10));
			propValue.setBorder(new EmptyBorder(8,10,8,10));			
			inner.add(placeholder);
					   
		}
		// The black grid background shows through the 1-pixel horizontal gap as a divider between
		// the two columns.
		if(!VivaldiStartupDialog.isWindows)
			inner.setBackground(Color.BLACK);
		scroll = new JScrollPane(inner);
		setLayout(new BorderLayout());
		if(!VivaldiStartupDialog.isWindows)
			setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5,5,5,5),new LineBorder(Color.black)));
		add(scroll,BorderLayout.CENTER);		
	}
	
	public PropertyViewPanel(ArrayList list) 
	{
		this(list,26); // max properties which can be seen in one screen without scroll
	}
}

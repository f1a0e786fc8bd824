/*
 * Builds a legend panel that lays out one bordered colour swatch with its text for each entry,
 * filling a two-column grid row by row.
 */
package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Legend in two columns: a colour swatch followed by its text for each entry.
 */
public class GraphicalViewColorCodes extends JPanel
{
	public GraphicalViewColorCodes(Color[] colors, String[] texts)
	{
		super(new GridLayout(0, 2));
		// Entries are paired by index, so texts needs at least as many elements as colors; extra
		// texts are ignored.
		for(int i = 0; i < colors.length; i++)
		{
			JPanel entry = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
			JPanel swatch = new JPanel();
			swatch.setBackground(colors[i]);
			swatch.setBorder(new LineBorder(Color.black));
			swatch.setPreferredSize(new Dimension(14, 14));
			entry.add(swatch);
			entry.add(new JLabel(texts[i]));
			add(entry);
		}
	}
}

package Utils;

import Wizard.ConfigWizard.GUIData;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * GUI Utilities , contains different helper functions for GUI
 */
public class GUIUtils {
    /**
     * Sets the default value to the component
     * @param component JComboBox to be set
     * @param value The value to be set
     */
    public static void setDefault(JComponent component, Object value){
        // Only a non-empty JComboBox whose first item is a GUIData is handled. Any other component
        // or item type is silently ignored.
        if(component instanceof JComboBox){
            JComboBox box = (JComboBox)component;
            if(box.getItemCount() > 0) {
                if(box.getItemAt(0) instanceof GUIData) {
                    // value must be an Integer here. Any other type throws ClassCastException, and
                    // null throws NullPointerException.
                    setDefaultValueToJComboBoxFromGUIData(box,((Integer)value).intValue());
                }
            }
        }
    }
    
    /**
     * Sets the default value from GUI Data
     * @param box JComboBox
     * @param flag integer flag
     */
    public static void setDefaultValueToJComboBoxFromGUIData(JComboBox box,int flag){
        GUIData data;
        // The first item with a matching flag is selected. If none matches, the current selection
        // is left unchanged.
        for(int i=0;i<box.getItemCount();i++) {
            // Every item must be a GUIData, but setDefault checks only the first one.
            data = (GUIData)box.getItemAt(i);
            if(data.flag == flag) {
                box.setSelectedIndex(i);
                break;
            }
        }
    }
    
    /**
     * Gets a bold font whose height fits the preferred height
     * @param preferredHeight
     * @param fontName
     * @param fontSize
     * @param comp
     * @return font
     */
    public static Font getDefaultFont(int preferredHeight,String fontName,int fontSize,Component comp){
        //this calculates the preferred font size based on the height and the font name 
        //given in the formal parameters.
        //temporarily create the font with the given size
        
        Font font = new Font(fontName,Font.BOLD,fontSize);
        
        //get the font's height in the current system
        int actualHeight = comp.getFontMetrics(font).getHeight();
        
        //adjust only if the height differs from the preferred one
        if(preferredHeight != actualHeight) {
            int size = font.getSize();
            
            //check which way we need to go in order to adjust the height to preferrd one
            if(preferredHeight < actualHeight) {
                //make it smaller and test again
                while(preferredHeight < actualHeight) {
                    // There is no lower bound. The loop stops once the font height is at or below
                    // preferredHeight.
                    size--;
                    font = new Font(fontName,Font.BOLD,size);
                    actualHeight = comp.getFontMetrics(font).getHeight();
                }
            } else {
                //make it bigger and test again
                int lastSize = size;
                // Grows until the height first exceeds preferredHeight, then keeps the last size
                // that fit. If size 13 is 16px high and 14 is 18px, a preferred height of 16
                // returns 13.
                while(preferredHeight >= actualHeight) {
                    lastSize = size;
                    size++;
                    actualHeight = comp.getFontMetrics(new Font(fontName,Font.BOLD,size)).getHeight();
                }
                font = new Font(fontName,Font.BOLD,lastSize);
            }
        }
        return font;
    }
    
    /**
     * gets the locale specific directory based on the system locale.
     * looks under the folder docs/Languages for the appropriate folder
     * based on the locale specifics
     *
     * @return String
     */
    public static String getLocaleSpecificDirectory() {
        // Paths are resolved against the working directory, and the returned path has no leading
        // "." part.
        String baseDir = "docs";
        String languageSpecificDir = File.separator + "Languages" + File.separator;
        
        //get the language for the system locale
        String language = Locale.getDefault().getLanguage();
        
        //since chinese has further divisions , we need to get the country as well
        if (language.equals(Locale.CHINESE.getLanguage())) {
            // Chinese locales are told apart by country, for example "zh-CN" versus "zh-TW".
            language += "-" + Locale.getDefault().getCountry();
        }
        
        //check if the directory exists
        if (!(new File("." + File.separator + baseDir + languageSpecificDir + language).exists())) {
            //use default locale
            language = "en";
        }
        
        //check..just in case there is no folder for english as well...if so,use the main folder ie; docs instead of docs/Languages/en
        if (!(new File("." + File.separator + baseDir + languageSpecificDir + language).exists())) {
            // Used when neither the locale folder nor the "en" folder exists.
            return baseDir;
        }
        return baseDir + languageSpecificDir + language;
    }
    
    /**
     * adds a tiptext to the Combobox when selected , the value of the
     * selected item will be displayed as a tip
     *
     * @param box JComboBox
     */
    public static void addItemListeningToolTip(JComboBox box) {
        // Sets the tooltip for the item already selected, because the listener only fires on later
        // changes.
        if (box.getSelectedItem() != null) {
            box.setToolTipText(box.getSelectedItem().toString());
        }
        
        //add listener
        box.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                JComboBox comboBox = (JComboBox) e.getSource();
                if (comboBox.getSelectedItem() != null) {
                    comboBox.setToolTipText(comboBox.getSelectedItem().toString());
                }
            }
        });
    }
    
    /**
     * The box is enabled only when it is selected. A false flag both unchecks and disables it.
     */
    public static void setDefaultValueToJCheckboxFromGUIData(JCheckBox box,boolean flag){
        box.setSelected(flag);
        box.setEnabled(flag);
    }
}

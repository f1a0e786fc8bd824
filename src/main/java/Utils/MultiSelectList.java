/*
 * Shows a list of objects as a column of checkboxes, one per item, with item i mapped to checkbox
 * i, so selection queries can turn checked positions back into the original objects. The panel is
 * filled once, during construction; an ArrayList is first copied into an array in iteration order.
 * Selection can be set and read by index, with out-of-range indices ignored or reported as
 * unselected.
 */
package Utils;

import GUIHelper.LogicalDriveHelper;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class MultiSelectList extends JPanel {
    
    private Object[] listItems;
    /**
     * Starts as an empty array so that, when the list is null or empty, the index queries return
     * false or empty arrays instead of failing.
     */
    private JCheckBox[] checkBox = new JCheckBox[0];
    String mnemonic;
    public MultiSelectList(Object[] list) {
        setItems(list);
    }
    
    private void setItems(Object[] list){
        // A null or empty list hides the panel, leaves listItems null and keeps no checkboxes.
        if(list != null && list.length > 0){
            listItems = list;
            setLayout(new GridLayout(0,1));
            checkBox = new JCheckBox[list.length];
            setOpaque(true);
            setBackground((Color) UIManager.get("Button.background"));
            
            for(int i = 0; i < checkBox.length; i++){
                // The index is turned into text and only its first character becomes the mnemonic,
                // so index 12 yields '1'; only LogicalDriveHelper items get a mnemonic.
                mnemonic = ""+i+"";
                checkBox[i] = new JCheckBox(list[i].toString());
                if(list[i] instanceof LogicalDriveHelper)
                    checkBox[i].setMnemonic(mnemonic.charAt(0));
                checkBox[i].setSelected(false);
                checkBox[i].setOpaque(false);
                add(checkBox[i]);
            }
        }else setVisible(false);
    }
    
    public MultiSelectList(ArrayList list) {
        
        Object[] listItems = new Object[list.size()];
        int i = 0;
        for(Iterator iter = list.iterator();iter.hasNext();i++){
            listItems[i] = iter.next();
        }
        setItems(listItems);
    }
    
    public void setTitle(String title){
        setBorder(BorderFactory.createTitledBorder(title));
    }
    
    public void setSelectedIndex(int index,boolean val){
        if(index >= 0 && index < checkBox.length)
            checkBox[index].setSelected(val);
    }
    public boolean isSelectedIndex(int index){
        if(index >= 0 && index < checkBox.length)
            return checkBox[index].isSelected();
        return false;
    }
    /**
     * Counts first so the result array is exactly sized, then fills it in ascending order; with
     * checkboxes 0 and 2 checked the result is {0, 2}.
     */
    public int[] getSelectedIndices(){
        int noOfCheckBoxSelected = 0;
        for(int i=0; i < checkBox.length; i++){
            if(checkBox[i].isSelected())
                noOfCheckBoxSelected++;
        }
        
        
        int[] selected = new int[noOfCheckBoxSelected];
        int j = 0;
        for(int i=0; i < checkBox.length; i++){
            if(checkBox[i].isSelected()){
                selected[j]  = i;
                j++;
            }
        }
        return selected;
    }
    
    /**
     * Same two passes as getSelectedIndices, but returns the list items at the checked positions.
     */
    public Object[] getSelectedObjects(){
        int noOfCheckBoxSelected = 0;
        if(checkBox == null)
            return new Object[0];
        for(int i=0; i < checkBox.length; i++){
            if(checkBox[i].isSelected())
                noOfCheckBoxSelected++;
        }
        
        
        Object[] selected = new Object[noOfCheckBoxSelected];
        int j = 0;
        for(int i=0; i < checkBox.length; i++){
            if(checkBox[i].isSelected()){
                selected[j]  = listItems[i];
                j++;
            }
        }
        return selected;
    }
    
    /**
     * Returns 0 when setItems got a null or empty list, because listItems is then never assigned.
     */
    public int getListCount(){
        if(listItems != null)
            return listItems.length;
        return 0;
    }
}

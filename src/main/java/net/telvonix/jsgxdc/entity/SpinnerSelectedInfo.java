package net.telvonix.jsgxdc.entity;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one spinner, the text view showing the choice and the chosen number.
 */
public class SpinnerSelectedInfo {
    public List<String> no_results = new ArrayList<String>();
    public List<String> name_results = new ArrayList<String>();
    public TextView textView;
    public String selectNo;
}

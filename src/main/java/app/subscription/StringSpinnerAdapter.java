/*
 * Renders a list of strings for a Spinner through item_spinner, using the same row for the closed
 * spinner and for its drop-down.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.flatmate.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class StringSpinnerAdapter extends ArrayAdapter<String> {

    public Activity activity;
    public ArrayList<String> items;
    public LayoutInflater inflater;

    public StringSpinnerAdapter(Activity activity, int spinnerItem, ArrayList<String> items){
        super(activity, spinnerItem, items);
        this.activity = activity;
        this.items = items;

        // The inflater is fetched once from the activity and reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on each call and ignores convertView. Position 0 uses tv_light_color and
     * every other position uses tv_selecte_color; for example, items ["Select", "A"] show "Select"
     * light and "A" in the selected colour.
     */
    public View getSpinnerView(int position, ViewGroup parent) {
        View spinner = inflater.inflate(R.layout.item_spinner, parent, false);

        String s = items.get(position);

        TextView main_text = spinner.findViewById(R.id.standard_spinner_format);
        main_text.setTextColor(ContextCompat.getColor(activity, position == 0 ? R.color.tv_light_color : R.color.tv_selecte_color));
        main_text.setText(s);

        return spinner;
    }

    /**
     * The drop-down list and the closed spinner both use getSpinnerView, so their rows look
     * identical.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, parent);
    }
}

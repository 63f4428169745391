/*
 * Spinner adapter over UserRole items in which both the closed view and the drop-down rows come
 * from createItemView, showing each role's name in the item_spinner layout.
 */
package app.subscription;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obnozo.ui.pojo.UserRole;
import com.flatmate.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class UserRoleSpinnerAdapter extends ArrayAdapter<UserRole> {

    public Activity activity;

    public ArrayList<UserRole> userRoles;

    public LayoutInflater inflater;

    public UserRoleSpinnerAdapter(Activity activity, int textViewResourceId, ArrayList<UserRole> userRoles) {
        super(activity, textViewResourceId, userRoles);
        this.activity = activity;
        this.userRoles = userRoles;
        // Rows are inflated against the context of the activity passed in.
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createItemView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    /**
     * Inflates a fresh view on every call, ignoring any convertView, and leaves attaching it to
     * the caller.
     */
    public View createItemView(int position, ViewGroup parent) {

        final View view = inflater.inflate(R.layout.item_spinner, parent, false);

        String userRole = userRoles.get(position).getUserRole();

        TextView offloadType = (TextView) view.findViewById(R.id.standard_spinner_format);

       // Row 0 is drawn in tv_light_color and every other row in tv_selecte_color, in both the
       // closed spinner and the drop-down.
       if(position == 0) {
            offloadType.setTextColor(ContextCompat.getColor(activity, R.color.tv_light_color));
       } else {
            offloadType.setTextColor(ContextCompat.getColor(activity, R.color.tv_selecte_color));

        }
        offloadType.setText(userRole);
        return view;
    }
}

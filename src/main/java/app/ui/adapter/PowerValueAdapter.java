/*
 * Drives a single-choice RecyclerView list in which each row has a radio button and a label. One
 * selectedPosition decides which radio button onBindViewHolder checks. A row click moves that
 * position, updates the items' selected flags and rebinds every row. Labels after the first take a
 * °C or °F suffix from the temperature type held in PreferenceStore.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs2.PreferenceStore;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Pojo.SingleItemListModel;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

import java.util.ArrayList;

public class PowerValueAdapter extends RecyclerView.Adapter {
    public ArrayList<SingleItemListModel> items;
    /**
     * Index of the checked row. onClick changes it together with the items' selected flags.
     */
    public int selectedPosition;
    public PreferenceStore prefsHelper;

    @Override 
    public int getItemCount() {
        return items.size();
    }


    public PowerValueAdapter(Context context, ArrayList<SingleItemListModel> arrayList, int i) {
        items = arrayList;
        selectedPosition = i;
        // Marks the initial choice. An index outside the list throws IndexOutOfBoundsException
        // here.
        arrayList.get(i).selected = true;
        prefsHelper = new PreferenceStore(context);
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ValueViewHolder viewHolder2 = (ValueViewHolder) viewHolder;
        try {
            if (selectedPosition == i) {
                viewHolder2.radioButton.setChecked(true);
            } else {
                viewHolder2.radioButton.setChecked(false);
            }
            viewHolder2.bindLabel(i);
        } catch (IndexOutOfBoundsException e) {
            // A failed item lookup is logged, and the row keeps its radio state with no label set.
            Log.e("onBindviewfont", "onBindviewFont: " + e.getMessage());
        }
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ValueViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_fullbatteryvalue, viewGroup, false));
    }

    public class ValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView countText;
        public RadioButton radioButton;

        public ValueViewHolder(View view) {
            super(view);
            countText = view.findViewById(R.id.txt_count_number);
            radioButton = view.findViewById(R.id.radio_count_number);
            view.setOnClickListener(this);
            setIsRecyclable(false);
        }

        @Override 
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The bounds check lets a position past the end be replaced without touching any
                // flag.
                if (selectedPosition < items.size()) {
                    items.get(selectedPosition).selected = false;
                }
                selectedPosition = getAdapterPosition();
                items.get(selectedPosition).selected = true;
                // Rebinding every row is what unchecks the old radio button, since each bind
                // compares its index with selectedPosition.
                notifyDataSetChanged();
            }
        }

        public void bindLabel(int i) {
            TextView textView = countText;
            // Row 0 shows its label alone. For other rows, a temperature type that parses to 0
            // turns label "40" into "40 °C", and any other number gives "40 °F".
            textView.setText(i == 0 ? items.get(i).label : Integer.parseInt(PowerValueAdapter.this.prefsHelper.getTemperatureType()) == 0 ? PowerValueAdapter.this.items.get(i).label + " °C" : PowerValueAdapter.this.items.get(i).label + " °F");
        }
    }
}

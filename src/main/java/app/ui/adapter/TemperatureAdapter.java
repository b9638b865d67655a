/*
 * Drives a single-choice RecyclerView list whose first checked row comes from
 * PreferenceStore.getChargeAlarmExtraTime. Binding checks the radio button of the row equal to
 * selectedPosition and shows that item's label. Clicking a row moves selectedPosition, updates the
 * selected flags and rebinds every row.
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

public class TemperatureAdapter extends RecyclerView.Adapter {
    public ArrayList<SingleItemListModel> items;
    public int selectedPosition;
    public final PreferenceStore prefsHelper;

    @Override 
    public int getItemCount() {
        return items.size();
    }


    public TemperatureAdapter(Context context, ArrayList<SingleItemListModel> arrayList, boolean z) {
        items = arrayList;
        this.prefsHelper = new PreferenceStore(context);
        // The stored value is used directly as a row index, so it has to match the order of the
        // items passed in.
        selectedPosition = prefsHelper.getChargeAlarmExtraTime();
        // Sets only the first item's flag; which radio button is checked is decided separately by
        // selectedPosition. An empty list throws IndexOutOfBoundsException here.
        items.get(0).selected = true;
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        try {
            if (selectedPosition == i) {
                itemViewHolder.radioButton.setChecked(true);
            } else {
                itemViewHolder.radioButton.setChecked(false);
            }
            itemViewHolder.countText.setText(items.get(i).label);
        } catch (IndexOutOfBoundsException e) {
            // A failed lookup is logged, and the row keeps its radio state while its label is left
            // unset.
            Log.e("onBindviewfont", "onBindviewFont: " + e.getMessage());
        }
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_fullbatteryvalue, viewGroup, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView countText;
        public RadioButton radioButton;

        @Override 
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // With 5 items and a stored position of 7, no flag is cleared, and the clicked row
                // simply becomes selectedPosition.
                if (selectedPosition < items.size()) {
                    items.get(selectedPosition).selected = false;
                }
                selectedPosition = getAdapterPosition();
                items.get(selectedPosition).selected = true;
                // Rebinding every row unchecks the old radio button and checks the new one.
                notifyDataSetChanged();
            }
        }

        public ItemViewHolder(View view) {
            super(view);
            countText = view.findViewById(R.id.txt_count_number);
            radioButton = view.findViewById(R.id.radio_count_number);
            view.setOnClickListener(this);
            setIsRecyclable(false);
        }
    }
}

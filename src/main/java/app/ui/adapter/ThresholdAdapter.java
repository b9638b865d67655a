/*
 * Drives a single-choice RecyclerView list of labels, with the constructor flag choosing between a
 * full-value and a low-value saved position. Binding checks the row equal to selectedPosition and
 * sets its label. A click moves selectedPosition, updates the items' selected flags and rebinds
 * every row.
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

public class ThresholdAdapter extends RecyclerView.Adapter {
    public ArrayList<SingleItemListModel> items;
    public int selectedPosition;
    /**
     * Constructor flag that picks the starting row. True reads posFullValue through
     * PreferenceStore.readMyInt. False reads posLowValue from the private "MYPRENCE" preferences
     * and falls back to row 14 when nothing is saved.
     */
    public boolean useFullValue;

    @Override 
    public int getItemCount() {
        return items.size();
    }


    public ThresholdAdapter(Context context, ArrayList<SingleItemListModel> arrayList, boolean z) {
        items = arrayList;
        useFullValue = z;
        // The low-value branch also caches the preferences on PreferenceStore
        selectedPosition = z ? PreferenceStore.readMyInt(context, "posFullValue") : (PreferenceStore.lastPrefs = context.getSharedPreferences("MYPRENCE", 0)).getInt("posLowValue", 14);
        // Sets only the first item's flag, while the checked radio button follows
        // selectedPosition. An empty list throws IndexOutOfBoundsException here.
        items.get(0).selected = true;
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
        try {
            if (selectedPosition == i) {
                labelViewHolder.radioButton.setChecked(true);
            } else {
                labelViewHolder.radioButton.setChecked(false);
            }
            labelViewHolder.bindLabel(i);
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range lookups are logged, and the row keeps its radio state with no label
            // set.
            Log.e("onBindviewfont", "onBindviewFont: " + e.getMessage());
        }
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LabelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_fullbatteryvalue, viewGroup, false));
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView countText;
        public RadioButton radioButton;

        public LabelViewHolder(View view) {
            super(view);
            countText = view.findViewById(R.id.txt_count_number);
            radioButton = view.findViewById(R.id.radio_count_number);
            view.setOnClickListener(this);
            setIsRecyclable(false);
        }

        @Override 
        public void onClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Skips clearing when the saved position lies past the end, for example the
                // default 14 on a list of ten items.
                if (selectedPosition < items.size()) {
                    items.get(selectedPosition).selected = false;
                }
                selectedPosition = getAdapterPosition();
                items.get(selectedPosition).selected = true;
                // Rebinds all rows so that only the row equal to selectedPosition shows as
                // checked.
                notifyDataSetChanged();
            }
        }

        public void bindLabel(int i) {
            TextView textView;
            StringBuilder sb;
            // Only the exact label "Actual Full Battery" is shown as it is. Any other label gets a
            // percent sign, so "90" reads "90%".
            if (items.get(i).label.equals("Actual Full Battery")) {
                textView = countText;
                sb = new StringBuilder();
                sb.append(ThresholdAdapter.this.items.get(i).label);
            } else {
                textView = countText;
                sb = new StringBuilder();
                sb.append(ThresholdAdapter.this.items.get(i).label);
                sb.append("%");
            }
            textView.setText(sb.toString());
        }
    }
}

/*
 * Holds one list item's text label and selected flag and lets Android carry it in a Parcel:
 * writeToParcel writes the label, then the flag as a single byte, and CREATOR rebuilds the item
 * through the private Parcel constructor.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleItemListModel implements Parcelable {
    public static final Parcelable.Creator<SingleItemListModel> CREATOR = new Parcelable.Creator<SingleItemListModel>() {
        @Override
        public SingleItemListModel createFromParcel(Parcel source) {
            return new SingleItemListModel(source);
        }

        @Override
        public SingleItemListModel[] newArray(int size) {
            return new SingleItemListModel[size];
        }
    };
    // Class attributes
    public String label;
    public boolean selected;

    /**
     * A default item has an empty label and is not selected.
     */
    public SingleItemListModel(){
        label="";
        selected = false;
    }

    public SingleItemListModel(String label, boolean selected){
        this.label = label;
        this.selected=selected;

    }

    /**
     * Reads must follow the order used in writeToParcel; any non-zero byte counts as selected.
     */
    private SingleItemListModel(Parcel in) {
        this.label = in.readString();
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }
}

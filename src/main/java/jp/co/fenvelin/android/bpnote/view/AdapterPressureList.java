/*
 * Binds blood-pressure records to list rows and reuses recycled row views through a ViewHolder
 * kept in each view's tag. The constructor copies the given list. getView takes each record from
 * that copy by position, sets the day/night icons and the formatted texts, then shows one of the
 * row's two sections.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.ModelPressure;

public class AdapterPressureList extends ArrayAdapter<ModelPressure> {

    /**
     * A copy of the constructor's list; getView reads records from here, not from the list held by
     * the ArrayAdapter superclass.
     */
    private ArrayList<ModelPressure> pressureList;
    private Resources res;
    /**
     * The layout resource id inflated for each new row.
     */
    private int id;
    public AdapterPressureList(Context context, int view_id, ArrayList<ModelPressure> list) {
        super(context, view_id, list);
        pressureList = new ArrayList<ModelPressure>();
        pressureList.addAll(list);
        this.id = view_id;
        res = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row finds its child views once and caches them in its tag; a recycled row gets the
        // cached holder back instead of searching again.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(id, null);

            holder = new ViewHolder();
            holder.ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add);
            holder.ll_data = (LinearLayout) convertView.findViewById(R.id.ll_data);
            holder.row_image_m = (ImageView) convertView.findViewById(R.id.row_image_m);
            holder.row_image_n = (ImageView) convertView.findViewById(R.id.row_image_n);
            holder.row_text0 = (TextView) convertView.findViewById(R.id.row_text0);
            holder.row_text1 = (TextView) convertView.findViewById(R.id.row_text1);
            holder.row_text2 = (TextView) convertView.findViewById(R.id.row_text2);
            holder.row_text3 = (TextView) convertView.findViewById(R.id.row_text3);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelPressure pressure = pressureList.get(position);


        // Both icons are made visible first because a recycled row keeps the visibility set for
        // its previous record.
        holder.row_image_m.setVisibility(View.VISIBLE);
        holder.row_image_n.setVisibility(View.VISIBLE);
        // A positive night value leaves only row_image_n shown and zero leaves only row_image_m. A
        // negative value hides row_image_n and keeps row_image_m's space as invisible.
        if( pressure.getNight() > 0) {
            holder.row_image_m.setVisibility(View.GONE);
        }
        else if( pressure.getNight() == 0 ) { // マイナス１　は日中／夜間の扱いが決まっていない
            holder.row_image_n.setVisibility(View.GONE);
        } else {
            holder.row_image_m.setVisibility(View.INVISIBLE);
            holder.row_image_n.setVisibility(View.GONE);
        }

        String itemCount = res.getString(R.string.record_pressure_count, pressure.getID());
        // Hour and minute are zero-padded to two digits, so 7 and 5 give "07:05".
        String itemTime = String.format("%1$02d", pressure.getTimeH()) + ":" + String.format("%1$02d", pressure.getTimeM());
        // Values of zero or less print as "-", so high 120 with low 0 gives "120/-"; the pulse
        // follows the same rule.
        String itemBp = (pressure.getHigh()>0?String.valueOf(pressure.getHigh()):"-") + "/" + (pressure.getLow()>0?String.valueOf(pressure.getLow()):"-");
        String itemPulse = (pressure.getPulse()>0?String.valueOf(pressure.getPulse()):"-");

        holder.row_text0.setText(itemCount);
        holder.row_text1.setText(itemTime);
        holder.row_text2.setText(itemBp);
        holder.row_text3.setText(itemPulse);

        // Both sections are reset before one is hidden: a record whose getLast() is true shows
        // only ll_add, and any other record shows only ll_data.
        holder.ll_add.setVisibility(View.VISIBLE);
        holder.ll_data.setVisibility(View.VISIBLE);

        if(pressure.getLast()){
            holder.ll_data.setVisibility(View.GONE);
        }
        else {
            holder.ll_add.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the child views found once for each inflated row.
     */
    private class ViewHolder {
        LinearLayout ll_add, ll_data;
        ImageView row_image_m, row_image_n;
        TextView row_text0, row_text1, row_text2, row_text3;
    }
}

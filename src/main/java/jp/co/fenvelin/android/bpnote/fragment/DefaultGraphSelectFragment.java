/*
 * Lets the user choose which of nine graph types is the default. The position saved under
 * "default_graph_num" (0 when unset) marks one list item as selected. Taps move that single
 * selection and update mCurrentGraphPosition. The back button writes that position to
 * WrapperShared before popping the back stack. The adapter draws each ClassGraph's name and checks
 * its radio button from the item's selected flag, so the selection lives in the model objects
 * rather than in the RadioButtons. Leaving by any route other than the back button saves nothing.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.model.ClassGraph;

public class DefaultGraphSelectFragment extends GA4Fragment {
    /**
     * Holds the graph position of the current choice. It starts at the field default 0, so if the
     * stored number matches no item (for example 12), no row is marked and the back button saves
     * 0.
     */
    private int mCurrentGraphPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_graph_select, null);

        final WrapperShared shared = new WrapperShared(getActivity());
        ArrayList<ClassGraph> list = craeteGraphItem();

        // デフォルトグラフのラジオボタン
        for (ClassGraph _value : list) {
            // The stored value is compared with each graph position. For example, a stored 3
            // selects the item built with position 3 (name04), which is fourth in the list.
            if (_value.getGraphPosition() == shared.getInt("default_graph_num", 0)) {
                _value.setSelected(true);
                mCurrentGraphPosition = _value.getGraphPosition();
            }
        }

        ListView list_view = view.findViewById(R.id.graph_list);
        final GraphSelectAdapter adapter = new GraphSelectAdapter(getActivity(), R.layout.graph_select_item,list);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every other item so exactly one stays selected. The saved value is the
                // clicked item's graph position, not the row index, although the two coincide
                // here.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i == position) {
                        adapter.getItem(i).setSelected(true);
                        mCurrentGraphPosition = adapter.getItem(i).getGraphPosition();
                    } else {
                        adapter.getItem(i).setSelected(false);
                    }
                    // Refreshing makes getView re-read the selected flags, so the radio buttons
                    // follow the model.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // 「戻る」ボタン
        Button buttonBack = view.findViewById(R.id.back);
        buttonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Because the position is persisted only here, the choice is committed only when
                // the user leaves through this button.
                shared.saveInt("default_graph_num", mCurrentGraphPosition);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } );

        return view ;
    }

    /**
     * グラフアイテム作成
     * @return ArrayList<ClassGraph>
     */
    private ArrayList<ClassGraph> craeteGraphItem() {
        // Positions 0 to 8 are assigned in display order, so a list index equals its graph
        // position. The string ids are not in numeric order; for example, position 1 shows name05.
        ArrayList<ClassGraph> _list = new ArrayList<ClassGraph>();

        _list.add(new ClassGraph(0, getResources().getString(R.string.slide_menu_graph_base)));
        _list.add(new ClassGraph(1, getResources().getString(R.string.slide_menu_graph_name05)));
        _list.add(new ClassGraph(2, getResources().getString(R.string.slide_menu_graph_name06)));
        _list.add(new ClassGraph(3, getResources().getString(R.string.slide_menu_graph_name04)));
        _list.add(new ClassGraph(4, getResources().getString(R.string.slide_menu_graph_name02)));
        _list.add(new ClassGraph(5, getResources().getString(R.string.slide_menu_graph_name01)));
        _list.add(new ClassGraph(6, getResources().getString(R.string.slide_menu_graph_name03)));
        _list.add(new ClassGraph(7, getResources().getString(R.string.slide_menu_graph_morning_evening)));
        _list.add(new ClassGraph(8, getResources().getString(R.string.slide_menu_graph_scattergram)));

        return _list;
    }

    // 自作のアダプター
    private class GraphSelectAdapter extends ArrayAdapter<ClassGraph> {
        /**
         * Layout inflated for each row when no recycled view is available.
         */
        private int resourceId;
        private LayoutInflater inflater;

        public GraphSelectAdapter(Context context,int textViewResourceId,
                                  List<ClassGraph> objects){
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View view;
            // A recycled row keeps its old text and check state, so both are reset below on every
            // call.
            if(convertView != null){
                view = convertView;
            }
            else{
                view = inflater.inflate(this.resourceId, null);
            }

            TextView graphName = (TextView)view.findViewById(R.id.graph_name);
            graphName.setText(getItem(position).getGraphName());

            final RadioButton radioButton = view.findViewById(R.id.graph_check);


            // Both branches set the state explicitly because a recycled row may still be checked
            // from another item.
            if (getItem(position).isSelected()) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            return view;
        }
    }


    /**
     * Overrides the GA4Fragment screen-name hook with this screen's label.
     */
    @Override
    public String screenName() {
        return "デフォルトグラフ設定";
    }
}

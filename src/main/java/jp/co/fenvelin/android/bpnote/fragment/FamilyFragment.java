/*
 * Shows the stored users as a list, marks the one whose uid is saved under "LAST_UID" in
 * preferences, and lets the user switch or delete users. A tap in select mode calls changeUser,
 * which writes the WrapperShared OAuth token values back to the outgoing user's database row,
 * loads the tapped user's values into WrapperShared, then saves the new uid. The edit button
 * toggles the adapter between select and edit modes. In edit mode a long press opens
 * deleteConfirmDialog, which removes the user from the database, from dbBackup2 and from the list.
 */
package jp.co.fenvelin.android.bpnote.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.adapter.EditableListAdapter;
import jp.co.fenvelin.android.bpnote.core.AppDatabase2;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.core.dbBackup2;
import jp.co.fenvelin.android.bpnote.databinding.FragmentFamilyBinding;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties;
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.DBEvent;
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics;
import jp.co.fenvelin.android.bpnote.model.UserTbl;

public class FamilyFragment extends GA4Fragment {
    /**
     * Set in onCreateView; the listeners and the dialog reach the list's adapter through it, so
     * they depend on the view having been created.
     */
    private FragmentFamilyBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PRAnalytics.getInstance().log(getString(R.string.family_title));
        binding = FragmentFamilyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        // Users are loaded once per view creation; later switches and deletions are applied to the
        // adapter directly instead of reloading.
        List<UserTbl> users = new AppDatabase2(getActivity()).selectUser();
        EditableListAdapter adapter = new EditableListAdapter(getActivity(), R.layout.view_detail, users,getActivity());
        binding.list.setAdapter(adapter);

        //現在のユーザーを選択状態に
        SharedPreferences preferences = getActivity().getSharedPreferences("Kouketsuatsu",Context.MODE_PRIVATE);
        // When no uid is stored this yields -1, and then no row is marked current unless some user
        // has uid -1.
        int uId = preferences.getInt("LAST_UID", -1);
        // The loop does not stop at the first match, so if uids repeat, the last matching row ends
        // up marked.
        for(int i =0; i< adapter.getCount(); i++){
            if(adapter.getItem(i).getUid() == uId){
                adapter.setCurrentUserPosition(i);
            }
        }

        binding.list.setOnItemClickListener((parent, view, position, id) -> {
            if(adapter.getMode() == EditableListAdapter.MODE_SELECT){
                // The row view's id is passed as the user id, so this relies on the adapter giving
                // each row view its user's uid as its id.
                changeUser(view.getId());
                adapter.setCurrentUserPosition(position);
                adapter.notifyDataSetChanged();
            }});

        binding.list.setOnItemLongClickListener((parent, view, position, id) -> {
            // The current user's row cannot be deleted, and long presses are consumed (return
            // true) in every mode.
            if(adapter.getMode() == EditableListAdapter.MODE_EDIT && adapter.getCurrentuserPosition() != position) {
                deleteConfirmDialog(view.getId(),position);
            }
            return true;
        });

        binding.edit.setOnClickListener(v -> {
            EditableListAdapter adapter1 = (EditableListAdapter) binding.list.getAdapter();
            // Entering edit mode appends a blank UserTbl as the last row; leaving it removes the
            // last row, which relies on that blank row still being at the end.
            if(adapter1.getMode() == EditableListAdapter.MODE_SELECT){
                adapter1.setMode(EditableListAdapter.MODE_EDIT);
                UserTbl newItem = new UserTbl();
                adapter1.add(newItem);
            } else {
                adapter1.setMode(EditableListAdapter.MODE_SELECT);
                adapter1.remove(adapter1.getItem(adapter1.getCount() - 1));
            }
            adapter1.notifyDataSetChanged();
        });

        binding.back.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
    }

    private void changeUser(int id){

        SharedPreferences sp =getActivity().getSharedPreferences("Kouketsuatsu",Context.MODE_PRIVATE);

        // 一旦ラストユーザーのトークンを保存
        AppDatabase2 db = new AppDatabase2(getActivity());
        WrapperShared sharedToken = new WrapperShared(getActivity());
        String oAuthToken = sharedToken.getString("oauth_token", "");
        String oAuthTokenSecret = sharedToken.getString("oauth_token_secret", "");
        String oAuthSessionHandle = sharedToken.getString("oauth_session_handle", "");
        // The outgoing user's tokens must be stored before the shared values are overwritten
        // below; reversing the steps would save the new user's tokens under the old uid.
        db.updateUserToken(sp.getInt("LAST_UID",-1), oAuthToken, oAuthTokenSecret, oAuthSessionHandle);

        // ユーザーを変更し、トークンも変更する
        UserTbl user = db.selectUserById(id);
        sharedToken.saveString("oauth_token", user.getoAuthToken());
        sharedToken.saveString("oauth_token_secret", user.getoAuthTokenSecret());
        sharedToken.saveString("oauth_session_handle", user.getoAuthSessionHandle());

        // 最後に保存しておく
        sp.edit().putInt("LAST_UID",id).commit();
    }

    public void deleteConfirmDialog(int id, int pos) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.family_delete_title)
                .setMessage(R.string.family_delete_message)
                .setPositiveButton(R.string.family_delete_positive, (dialog, which) ->
                {
                    AppDatabase2 db = new AppDatabase2(getActivity());
                    db.deleteUser(id);

                    // The user's backup data is deleted along with the database row.
                    dbBackup2 driveBackUp = new dbBackup2(getActivity());
                    driveBackUp.DeleteBackupUser(id);
                    EditableListAdapter adapter = (EditableListAdapter) binding.list.getAdapter();
                    // pos is the long-pressed position, captured when the dialog was opened.
                    adapter.remove(adapter.getItem(pos));
                    adapter.notifyDataSetChanged();

                    // The button can fire after the fragment has lost its context, so user
                    // properties are rebuilt only while a context exists.
                    if (getContext() != null) {
                        new UserProperties().initAllProperties(getContext());
                    }
                    DBEvent.delete_家族情報.sendLog(null);

                })
                .setNegativeButton(R.string.family_delete_negative, (dialog, which) -> {
                })
                .show();
    }

    @Override
    public String screenName() {
        return "家族リスト";
    }
}

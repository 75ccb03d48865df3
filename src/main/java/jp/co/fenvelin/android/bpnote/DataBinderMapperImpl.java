/*
 * Resolves a layout resource id and its root view's tag to the matching generated binding class,
 * and also maps tags back to layout ids and BR ids back to property names. getDataBinder first
 * turns the resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then switches on
 * that id and checks the view's tag before building the binding. Two nested holder classes keep
 * the reverse tables used by getLayoutId and convertBrIdToString. collectDependencies names two
 * more mappers, from the library's base adapters and from the agree-dialog module.
 */
package jp.co.fenvelin.android.bpnote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.fenvelin.android.bpnote.databinding.DialogBloodPressureResultBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.DialogWeeklyMonthlyReportBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmenRegisterScreenAboutBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmenSleepGraphNotifyBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentCalendarBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentCampaignFailBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentCampaignSuccessBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentDailyCampaignBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentFirstInitBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentMotionGraphBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentRecordPressureAutofillHelpBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentRecordPressureBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentSecondInitBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentSleepGraphBindingImpl;
import jp.co.fenvelin.android.bpnote.databinding.FragmentSupportTabBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads a result above zero as a layout this class knows.
   */
  private static final int LAYOUT_DIALOGBLOODPRESSURERESULT = 1;

  private static final int LAYOUT_DIALOGWEEKLYMONTHLYREPORT = 2;

  private static final int LAYOUT_FRAGMENREGISTERSCREENABOUT = 3;

  private static final int LAYOUT_FRAGMENSLEEPGRAPHNOTIFY = 4;

  private static final int LAYOUT_FRAGMENTCALENDAR = 5;

  private static final int LAYOUT_FRAGMENTCAMPAIGNFAIL = 6;

  private static final int LAYOUT_FRAGMENTCAMPAIGNSUCCESS = 7;

  private static final int LAYOUT_FRAGMENTDAILYCAMPAIGN = 8;

  private static final int LAYOUT_FRAGMENTFIRSTINIT = 9;

  private static final int LAYOUT_FRAGMENTMOTIONGRAPH = 10;

  private static final int LAYOUT_FRAGMENTRECORDPRESSURE = 11;

  private static final int LAYOUT_FRAGMENTRECORDPRESSUREAUTOFILLHELP = 12;

  private static final int LAYOUT_FRAGMENTSECONDINIT = 13;

  private static final int LAYOUT_FRAGMENTSLEEPGRAPH = 14;

  private static final int LAYOUT_FRAGMENTSUPPORTTAB = 15;

  /**
   * Maps each R.layout id to one of the fifteen local ids above, so the switch in getDataBinder
   * can use small constant case labels instead of resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_blood_pressure_result, LAYOUT_DIALOGBLOODPRESSURERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_weekly_monthly_report, LAYOUT_DIALOGWEEKLYMONTHLYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmen_register_screen_about, LAYOUT_FRAGMENREGISTERSCREENABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmen_sleep_graph_notify, LAYOUT_FRAGMENSLEEPGRAPHNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign_fail, LAYOUT_FRAGMENTCAMPAIGNFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign_success, LAYOUT_FRAGMENTCAMPAIGNSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_daily_campaign, LAYOUT_FRAGMENTDAILYCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_init, LAYOUT_FRAGMENTFIRSTINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_motion_graph, LAYOUT_FRAGMENTMOTIONGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_pressure, LAYOUT_FRAGMENTRECORDPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_pressure_autofill_help, LAYOUT_FRAGMENTRECORDPRESSUREAUTOFILLHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_second_init, LAYOUT_FRAGMENTSECONDINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_graph, LAYOUT_FRAGMENTSLEEPGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support_tab, LAYOUT_FRAGMENTSUPPORTTAB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not put into the table comes back as 0; for example, a layout from the
    // agree-dialog module gives 0 here and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root view has no tag fails
      // with a RuntimeException rather than an IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Traced example: R.layout.fragment_calendar looks up to 5, which selects the
      // LAYOUT_FRAGMENTCALENDAR case, and then the tag must equal "layout/fragment_calendar_0" for
      // a FragmentCalendarBindingImpl to be returned.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBLOODPRESSURERESULT: {
          // The tag must match the expected string exactly; equals is called on the literal, so a
          // non-String tag simply fails the match instead of throwing.
          if ("layout/dialog_blood_pressure_result_0".equals(tag)) {
            return new DialogBloodPressureResultBindingImpl(component, view);
          }
          // A view that carries some other tag for a known layout is rejected here, and its actual
          // tag is put into the message.
          throw new IllegalArgumentException("The tag for dialog_blood_pressure_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEEKLYMONTHLYREPORT: {
          if ("layout/dialog_weekly_monthly_report_0".equals(tag)) {
            return new DialogWeeklyMonthlyReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_weekly_monthly_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENREGISTERSCREENABOUT: {
          if ("layout/fragmen_register_screen_about_0".equals(tag)) {
            return new FragmenRegisterScreenAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragmen_register_screen_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENSLEEPGRAPHNOTIFY: {
          if ("layout/fragmen_sleep_graph_notify_0".equals(tag)) {
            return new FragmenSleepGraphNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragmen_sleep_graph_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDAR: {
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNFAIL: {
          if ("layout/fragment_campaign_fail_0".equals(tag)) {
            return new FragmentCampaignFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNSUCCESS: {
          if ("layout/fragment_campaign_success_0".equals(tag)) {
            return new FragmentCampaignSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAILYCAMPAIGN: {
          if ("layout/fragment_daily_campaign_0".equals(tag)) {
            return new FragmentDailyCampaignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRSTINIT: {
          if ("layout/fragment_first_init_0".equals(tag)) {
            return new FragmentFirstInitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_init is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOTIONGRAPH: {
          if ("layout/fragment_motion_graph_0".equals(tag)) {
            return new FragmentMotionGraphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_motion_graph is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDPRESSURE: {
          if ("layout/fragment_record_pressure_0".equals(tag)) {
            return new FragmentRecordPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDPRESSUREAUTOFILLHELP: {
          if ("layout/fragment_record_pressure_autofill_help_0".equals(tag)) {
            return new FragmentRecordPressureAutofillHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_pressure_autofill_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDINIT: {
          if ("layout/fragment_second_init_0".equals(tag)) {
            return new FragmentSecondInitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_second_init is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSLEEPGRAPH: {
          if ("layout/fragment_sleep_graph_0".equals(tag)) {
            return new FragmentSleepGraphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sleep_graph is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTTAB: {
          if ("layout/fragment_support_tab_0".equals(tag)) {
            return new FragmentSupportTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, since every case either returns a
    // binding or throws; null means this mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant for a layout whose root is made of several views, where the first view's tag is the
   * one checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The lookup and tag check run as in the single-view method, and a known layout with an
      // untagged first view still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view goes on to return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, matching the result for any tag that is not in
    // the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on a hit, so an unknown tag such as "layout/other_0" gives 0 and not a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 13 yields
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below; the order of adding them is the order of the
    // returned list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.co.fenvelin.android.common.agreedialog.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so this table is built only on first access, when convertBrIdToString
   * is first called.
   */
  private static class InnerBrLookup {
    /**
     * Keys and names mirror the BR constants one for one, for example 9 maps to "pressureCount",
     * the name of BR.pressureCount; a BR id added without an entry here would convert to null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "birthday");
      sKeys.put(2, "getReady");
      sKeys.put(3, "getUp");
      sKeys.put(4, "mAgreeDialog");
      sKeys.put(5, "mokuhyou");
      sKeys.put(6, "morningTime");
      sKeys.put(7, "nickName");
      sKeys.put(8, "nightTime");
      sKeys.put(9, "pressureCount");
      sKeys.put(10, "pressureTime");
      sKeys.put(11, "sex");
      sKeys.put(12, "showPressureTimeImage");
      sKeys.put(13, "viewModel");
    }
  }

  /**
   * Also a lazily loaded holder, first built when getLayoutId is called; it is the reverse of the
   * tag checks made in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key is the same tag string that the matching getDataBinder case checks, so a tag that
     * getLayoutId resolves also passes the check for its layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Example: "layout/dialog_blood_pressure_result_0" maps to
      // R.layout.dialog_blood_pressure_result, which INTERNAL_LAYOUT_ID_LOOKUP then turns into
      // local id 1.
      sKeys.put("layout/dialog_blood_pressure_result_0", R.layout.dialog_blood_pressure_result);
      sKeys.put("layout/dialog_weekly_monthly_report_0", R.layout.dialog_weekly_monthly_report);
      sKeys.put("layout/fragmen_register_screen_about_0", R.layout.fragmen_register_screen_about);
      sKeys.put("layout/fragmen_sleep_graph_notify_0", R.layout.fragmen_sleep_graph_notify);
      sKeys.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      sKeys.put("layout/fragment_campaign_fail_0", R.layout.fragment_campaign_fail);
      sKeys.put("layout/fragment_campaign_success_0", R.layout.fragment_campaign_success);
      sKeys.put("layout/fragment_daily_campaign_0", R.layout.fragment_daily_campaign);
      sKeys.put("layout/fragment_first_init_0", R.layout.fragment_first_init);
      sKeys.put("layout/fragment_motion_graph_0", R.layout.fragment_motion_graph);
      sKeys.put("layout/fragment_record_pressure_0", R.layout.fragment_record_pressure);
      sKeys.put("layout/fragment_record_pressure_autofill_help_0", R.layout.fragment_record_pressure_autofill_help);
      sKeys.put("layout/fragment_second_init_0", R.layout.fragment_second_init);
      sKeys.put("layout/fragment_sleep_graph_0", R.layout.fragment_sleep_graph);
      sKeys.put("layout/fragment_support_tab_0", R.layout.fragment_support_tab);
    }
  }
}

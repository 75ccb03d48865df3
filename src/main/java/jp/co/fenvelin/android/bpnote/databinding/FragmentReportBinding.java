/*
 * Ties the report screen's layout to typed fields so callers reach each child view without
 * repeated id lookups. Both inflate overloads build the view tree from R.layout.fragment_report
 * and hand it to bind. bind looks up every required child by id in a fixed order and either builds
 * an instance holding all of them or throws. An instance therefore exists only when every listed
 * view was found, and it keeps the same views for its whole life because all fields are final.
 */
package jp.co.fenvelin.android.bpnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.view.LabelView;

public final class FragmentReportBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given,
   * so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attention;

  @NonNull
  public final LabelView averageMorning;

  @NonNull
  public final LabelView averageMyaku;

  @NonNull
  public final LabelView averageNight;

  @NonNull
  public final LabelView averageWeight;

  @NonNull
  public final LabelView changeMorning;

  @NonNull
  public final LabelView changeMyaku;

  @NonNull
  public final LabelView changeNight;

  @NonNull
  public final LabelView changeWeight;

  @NonNull
  public final ImageView mail;

  @NonNull
  public final LabelView maxMorning;

  @NonNull
  public final LabelView maxMyaku;

  @NonNull
  public final LabelView maxNight;

  @NonNull
  public final LabelView maxWeight;

  @NonNull
  public final LabelView otherKusuri;

  @NonNull
  public final LabelView otherMe;

  @NonNull
  public final LabelView otherWhatMe;

  @NonNull
  public final TextView reportTerm;

  @NonNull
  public final Spinner term;

  @NonNull
  public final TextView uname;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null.
   */
  private FragmentReportBinding(@NonNull LinearLayout rootView, @NonNull TextView attention,
      @NonNull LabelView averageMorning, @NonNull LabelView averageMyaku,
      @NonNull LabelView averageNight, @NonNull LabelView averageWeight,
      @NonNull LabelView changeMorning, @NonNull LabelView changeMyaku,
      @NonNull LabelView changeNight, @NonNull LabelView changeWeight, @NonNull ImageView mail,
      @NonNull LabelView maxMorning, @NonNull LabelView maxMyaku, @NonNull LabelView maxNight,
      @NonNull LabelView maxWeight, @NonNull LabelView otherKusuri, @NonNull LabelView otherMe,
      @NonNull LabelView otherWhatMe, @NonNull TextView reportTerm, @NonNull Spinner term,
      @NonNull TextView uname) {
    this.rootView = rootView;
    this.attention = attention;
    this.averageMorning = averageMorning;
    this.averageMyaku = averageMyaku;
    this.averageNight = averageNight;
    this.averageWeight = averageWeight;
    this.changeMorning = changeMorning;
    this.changeMyaku = changeMyaku;
    this.changeNight = changeNight;
    this.changeWeight = changeWeight;
    this.mail = mail;
    this.maxMorning = maxMorning;
    this.maxMyaku = maxMyaku;
    this.maxNight = maxNight;
    this.maxWeight = maxWeight;
    this.otherKusuri = otherKusuri;
    this.otherMe = otherMe;
    this.otherWhatMe = otherWhatMe;
    this.reportTerm = reportTerm;
    this.term = term;
    this.uname = uname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the returned view is the layout's own root and not the parent;
    // attaching is done separately by addView. Passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose descendants carry the ids below, such as a view
   * handed to a fragment, not only on views from inflate.
   */
  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception below.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the first id not found. For
      // example, if average_night is absent, the three earlier lookups succeed, id is
      // R.id.average_night and the message names that view.
      id = R.id.attention;
      TextView attention = ViewBindings.findChildViewById(rootView, id);
      if (attention == null) {
        break missingId;
      }

      id = R.id.average_morning;
      LabelView averageMorning = ViewBindings.findChildViewById(rootView, id);
      if (averageMorning == null) {
        break missingId;
      }

      id = R.id.average_myaku;
      LabelView averageMyaku = ViewBindings.findChildViewById(rootView, id);
      if (averageMyaku == null) {
        break missingId;
      }

      id = R.id.average_night;
      LabelView averageNight = ViewBindings.findChildViewById(rootView, id);
      if (averageNight == null) {
        break missingId;
      }

      id = R.id.average_weight;
      LabelView averageWeight = ViewBindings.findChildViewById(rootView, id);
      if (averageWeight == null) {
        break missingId;
      }

      id = R.id.change_morning;
      LabelView changeMorning = ViewBindings.findChildViewById(rootView, id);
      if (changeMorning == null) {
        break missingId;
      }

      id = R.id.change_myaku;
      LabelView changeMyaku = ViewBindings.findChildViewById(rootView, id);
      if (changeMyaku == null) {
        break missingId;
      }

      id = R.id.change_night;
      LabelView changeNight = ViewBindings.findChildViewById(rootView, id);
      if (changeNight == null) {
        break missingId;
      }

      id = R.id.change_weight;
      LabelView changeWeight = ViewBindings.findChildViewById(rootView, id);
      if (changeWeight == null) {
        break missingId;
      }

      id = R.id.mail;
      ImageView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.max_morning;
      LabelView maxMorning = ViewBindings.findChildViewById(rootView, id);
      if (maxMorning == null) {
        break missingId;
      }

      id = R.id.max_myaku;
      LabelView maxMyaku = ViewBindings.findChildViewById(rootView, id);
      if (maxMyaku == null) {
        break missingId;
      }

      id = R.id.max_night;
      LabelView maxNight = ViewBindings.findChildViewById(rootView, id);
      if (maxNight == null) {
        break missingId;
      }

      id = R.id.max_weight;
      LabelView maxWeight = ViewBindings.findChildViewById(rootView, id);
      if (maxWeight == null) {
        break missingId;
      }

      id = R.id.other_kusuri;
      LabelView otherKusuri = ViewBindings.findChildViewById(rootView, id);
      if (otherKusuri == null) {
        break missingId;
      }

      id = R.id.other_me;
      LabelView otherMe = ViewBindings.findChildViewById(rootView, id);
      if (otherMe == null) {
        break missingId;
      }

      id = R.id.other_what_me;
      LabelView otherWhatMe = ViewBindings.findChildViewById(rootView, id);
      if (otherWhatMe == null) {
        break missingId;
      }

      id = R.id.report_term;
      TextView reportTerm = ViewBindings.findChildViewById(rootView, id);
      if (reportTerm == null) {
        break missingId;
      }

      id = R.id.term;
      Spinner term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.uname;
      TextView uname = ViewBindings.findChildViewById(rootView, id);
      if (uname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentReportBinding((LinearLayout) rootView, attention, averageMorning,
          averageMyaku, averageNight, averageWeight, changeMorning, changeMyaku, changeNight,
          changeWeight, mail, maxMorning, maxMyaku, maxNight, maxWeight, otherKusuri, otherMe,
          otherWhatMe, reportTerm, term, uname);
    }
    // Turns the numeric id into its full resource name, e.g.
    // "jp.co.fenvelin.android.bpnote:id/uname", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time instead of returning an object with a null field that would fail later at
    // first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

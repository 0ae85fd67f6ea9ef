package it.cydanex.nightify;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.databinding.ActivityContattiBindingImpl;
import it.cydanex.nightify.databinding.ActivitySearchFragmentFilterDateBindingImpl;
import it.cydanex.nightify.databinding.ActivityVoucherBindingImpl;
import it.cydanex.nightify.databinding.FragmentVoucherBindingImpl;
import it.cydanex.nightify.databinding.RowSpedizioneBindingImpl;
import it.cydanex.nightify.databinding.RowVoucherBindingImpl;

/**
 * Written by hand in place of the mapper the data-binding compiler generates (no compiler in this
 * build). It knows the app's data-binding layouts: plain layouts whose root carries
 * android:tag="layout/NAME_0". R ids are not constants here, hence the if chains.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_contatti && hasTag(view, "activity_contatti")) {
      return new ActivityContattiBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_search_fragment_filter_date && hasTag(view, "activity_search_fragment_filter_date")) {
      return new ActivitySearchFragmentFilterDateBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_voucher && hasTag(view, "activity_voucher")) {
      return new ActivityVoucherBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_voucher && hasTag(view, "fragment_voucher")) {
      return new FragmentVoucherBindingImpl(component, view);
    }
    if (layoutId == R.layout.row_spedizione && hasTag(view, "row_spedizione")) {
      return new RowSpedizioneBindingImpl(component, view);
    }
    if (layoutId == R.layout.row_voucher && hasTag(view, "row_voucher")) {
      return new RowVoucherBindingImpl(component, view);
    }
    return null;
  }

  // True when the root carries the layout's tag; a missing or different tag is an error, as in the
  // generated mapper.
  private static boolean hasTag(View view, String layout) {
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!("layout/" + layout + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }
    return true;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No data-binding layout has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_contatti_0": return R.layout.activity_contatti;
      case "layout/activity_search_fragment_filter_date_0": return R.layout.activity_search_fragment_filter_date;
      case "layout/activity_voucher_0": return R.layout.activity_voucher;
      case "layout/fragment_voucher_0": return R.layout.fragment_voucher;
      case "layout/row_spedizione_0": return R.layout.row_spedizione;
      case "layout/row_voucher_0": return R.layout.row_voucher;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout declares variables, so BR has only _all.
    return localId == 0 ? "_all" : null;
  }
}

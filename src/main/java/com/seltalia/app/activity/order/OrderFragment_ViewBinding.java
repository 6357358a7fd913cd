/*
 * Connects OrderFragment to its inflated layout. The constructor finds the title bar and seven
 * clickable views in source and stores the title bar on the fragment. It gives each clickable view
 * a DebouncingOnClickListener that forwards to clickListener. The views are kept in fields so
 * unbind() can detach those listeners later. unbind() may run only once per binding, because its
 * first call clears the fragment reference and any later call throws.
 */
package com.seltalia.app.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class OrderFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); its null state is how a repeated unbind is
     * detected.
     */
    private OrderFragment fragment;
    /**
     * Held only so unbind() can remove their listeners; none of these is written to the fragment.
     */
    private View shipOrderView, pendingPaymentView, waitTravelView,
            shoppingOrderView, ticketOrderView, hotelOrderView, shipInsuranceView;

    @UiThread
    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.fragment = target;
        // The quoted text names the field in the error reported when R.id.titleBar is absent from
        // source or is not a TitleBar.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);

        shipOrderView = Utils.findRequiredView(source, R.id.shipOrderRL, "method 'clickListener'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap does not open a destination twice.
        shipOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Each listener passes the clicked view itself, which lets clickListener tell the
                // seven rows apart by id.
                target.clickListener(view);
            }
        });
        pendingPaymentView = Utils.findRequiredView(source, R.id.pendingPaymentTv, "method 'clickListener'");
        pendingPaymentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });
        waitTravelView = Utils.findRequiredView(source, R.id.waitTravelTv, "method 'clickListener'");
        waitTravelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });
        shoppingOrderView = Utils.findRequiredView(source, R.id.shoppingOrderRL, "method 'clickListener'");
        shoppingOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });
        ticketOrderView = Utils.findRequiredView(source, R.id.ticketOrderRL, "method 'clickListener'");
        ticketOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });
        hotelOrderView = Utils.findRequiredView(source, R.id.hotelOrderRL, "method 'clickListener'");
        hotelOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });
        shipInsuranceView = Utils.findRequiredView(source, R.id.shipInsuranceRL, "method 'clickListener'");
        shipInsuranceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = fragment;
        // A second unbind finds fragment already null and fails here instead of touching the
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above trips on any later call.
        fragment = null;

        target.titleBar = null;
        // Each listener is removed before its field is dropped. The anonymous listeners capture
        // target, so a view that outlives this binding would otherwise keep the fragment
        // reachable.
        shipOrderView.setOnClickListener(null);
        shipOrderView = null;
        pendingPaymentView.setOnClickListener(null);
        pendingPaymentView = null;
        waitTravelView.setOnClickListener(null);
        waitTravelView = null;
        shoppingOrderView.setOnClickListener(null);
        shoppingOrderView = null;
        ticketOrderView.setOnClickListener(null);
        ticketOrderView = null;
        hotelOrderView.setOnClickListener(null);
        hotelOrderView = null;
        shipInsuranceView.setOnClickListener(null);
        shipInsuranceView = null;
    }
}

/*
 * Builds a claim screen in code from the orders in the intent, with one row per order plus a
 * claim-all button, and hands claims to BillingManager. mOrders holds the orders not yet claimed
 * and is shared by both kinds of button, so a single claim removes its order before claim-all can
 * send it. The product ids on screen are appended to the stored history while the screen is built,
 * and the pending flag in Constants is then cleared.
 */
package com.mellerel.forgoogle.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.forgoogle.BillingManager;
import com.mellerel.forgoogle.PluginBase;
import com.mellerel.forgoogle.bean.GoogleOOAPOrder;
import com.mellerel.forgoogle.constant.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the purchases made outside the game (extra "list_parameter") so the player claims them:
 * one row per order with its own button, and a button for all. Shown products are remembered
 * for the session.
 */
public class GoogleOOAPOrderActivity extends Activity {
    private final List<GoogleOOAPOrder> mOrders = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, mOrders stays empty and only the claim-all button appears.
        List<GoogleOOAPOrder> orders = (List<GoogleOOAPOrder>) getIntent().getSerializableExtra("list_parameter");
        if (orders != null) {
            mOrders.addAll(orders);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String shown = PluginBase.getSpString(this, "google_ooap_order_history", "google_ooap_order");
        for (final GoogleOOAPOrder order : mOrders) {
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            String title = order.getDetails() == null ? order.getPurchase().getProductId()
                    : order.getDetails().getTitle() + " " + order.getDetails().getPrice();
            text.setText(title);
            final Button claim = new Button(this);
            claim.setText("Claim");
            claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled first so a second tap cannot confirm the same order
                    // again; the activity closes once the last order is claimed.
                    claim.setEnabled(false);
                    mOrders.remove(order);
                    BillingManager.getInstance().confirmSingleOOAPOrder(order);
                    if (mOrders.isEmpty()) {
                        finish();
                    }
                }
            });
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(claim);
            root.addView(row);
            // Each shown product adds "|" plus its id, e.g. history "|a" with orders b and c
            // becomes "|a|b|c".
            shown = shown + "|" + order.getPurchase().getProductId();
        }
        Button all = new Button(this);
        all.setText("Claim all");
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is passed because mOrders is cleared on the next line.
                BillingManager.getInstance().confirmAllOOAPOrders(new ArrayList<>(mOrders));
                mOrders.clear();
                finish();
            }
        });
        root.addView(all);
        setContentView(root);
        PluginBase.saveSpString(this, "google_ooap_order_history", "google_ooap_order", shown);
        Constants.isOpenOoapOrders = false;
    }
}

package com.mellaren.of.kings;

import android.content.Intent;
import android.os.Bundle;

import com.mellaren.of.publish.GlobalPublishImpl;
import com.mellaren.of.publish.GoogleBillingMgr;

import org.hcg.IF.IF;

/**
 * The launcher activity: creates the publish layer that the native game calls, and the billing
 * manager that pays through the store.
 */
public class EmpireActivity extends IF {

    public static GoogleBillingMgr googleBillMgr;
    public static GlobalPublishImpl publishImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishImpl = new GlobalPublishImpl();
        googleBillMgr = new GoogleBillingMgr(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GlobalPublishImpl.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Lists the restaurant's outlets grouped by country and stores the one the user picks as the
 * current restaurant. onCreate decides firstRun, builds the toolbar, then the list and helper, and
 * then starts loadOutlets. Results come through OutletsCallback, which refills the shared
 * countries list and updates the loading helper, falling back to cached outlets on any error.
 * Picking an outlet saves its id, opens the home screen only on first run or when
 * SplashActivity.skipNavigation is set, and then closes this screen.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.application.zomato.bake.prototype.adapters.SelectLocationAdapter;
import com.application.zomato.bake.prototype.data.asynctasks.GetOutlets;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.outlet.Country;
import com.application.zomato.bake.prototype.data.models.outlet.Outlet;
import com.application.zomato.bake.prototype.data.models.outlet.OutletResponse;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.restwla.app.R;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

public class SelectOutletActivity
        extends AppCompatActivity {

    //Views
    private Toolbar               toolbar;
    private RecyclerView          outletsRecyclerView;
    SelectLocationAdapter adapter;
    OutletResponse outletResponse;
    SelectOutletActivity$LoadingAndErrorHelper loadingHelper;
    ArrayList<Country> countries;
    boolean firstRun=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored restaurant id of 0 marks a first run, but a "first_run" extra overrides it in
        // either direction.
        if(CommonLib.getRestaurantId(SelectOutletActivity.this)==0){
            firstRun=true;
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if(b.containsKey("first_run"))firstRun = b.getBoolean("first_run");
        }

        setContentView(R.layout.activity_select_outlet);
        setupToolbar();
        // This must come before loadOutlets, which uses loadingHelper and, through the callback,
        // countries and adapter, all created here.
        setupRecyclerView();
        loadOutlets();
    }

    private void setupRecyclerView() {
        loadingHelper = new SelectOutletActivity$LoadingAndErrorHelper(SelectOutletActivity.this);
        outletsRecyclerView = (RecyclerView) findViewById(R.id.outlets_recycler_view);
        LayoutManager layoutManager = new LayoutManager(this);
        outletsRecyclerView.setLayoutManager(layoutManager);
        countries = new ArrayList<>();
        adapter = new SelectLocationAdapter(this, countries);
        adapter.setClickListeners(clickListeners);
        outletsRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.select_outlet_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void loadOutlets() {
        loadingHelper.showLoading();
        GetOutlets task = new GetOutlets(SelectOutletActivity.this);
        // An earlier response held in memory is replayed through the same success path, so no
        // network fetch is made; a null response, as after a failed load, forces a fresh fetch.
        if (outletResponse == null) {
            task.fetchOutlets(outletsCallback);
        } else {
            outletsCallback.onSuccess(new ZResult(outletResponse));
        }
    }

    private ZAsyncCallback outletsCallback = new OutletsCallback(this);

    private SelectLocationAdapter.SelectLocationAdapterClickListeners clickListeners =
            new OutletClickListener(this);

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    static class OutletsCallback
      implements ZAsyncCallback
    {
      final SelectOutletActivity activity;

      OutletsCallback(SelectOutletActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onSuccess(ZResult result)
      {
        if ((result.getData() instanceof OutletResponse))
        {
          this.activity.outletResponse = ((OutletResponse)result.getData());
          this.activity.countries.clear();
          // The list is cleared and refilled in place rather than replaced, because this is the
          // same list object that was handed to the adapter.
          this.activity.countries.addAll(this.activity.outletResponse.getCountries());
          this.activity.adapter.notifyDataSetChanged();
          // hideErrorState only acts when the list is non-empty, and showErrorIfEmpty only acts
          // when it is empty, so exactly one of the two takes effect.
          this.activity.loadingHelper.hideErrorState();
          this.activity.loadingHelper.showErrorIfEmpty();
          return;
        }
        // Data of any other type is treated as an error with code -1, which leads to the cache
        // fallback below.
        onError(new ZError(-1));
      }

      @Override
      public void onError(ZError error)
      {
        // Fall back to the cached outlets before showing the error
        GetOutlets task = new GetOutlets(this.activity.getBaseContext());
        this.activity.outletResponse = task.loadCachedOutlets();
        // A cached response goes back through onSuccess; because this line stores null when no
        // cache exists, a retry fetches from the network again.
        if (this.activity.outletResponse != null)
        {
          onSuccess(new ZResult(this.activity.outletResponse));
          return;
        }
        this.activity.loadingHelper.hideErrorState();
        this.activity.loadingHelper.showError(this.activity.getString(error.getErrorStringRes()));
      }
    }

    static class OutletClickListener
      implements SelectLocationAdapter.SelectLocationAdapterClickListeners
    {
      final SelectOutletActivity activity;

      OutletClickListener(SelectOutletActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onOutletClick(Outlet outlet, View view)
      {
        CommonLib.setRestaurantId(outlet.getResId(), this.activity);
        // In all other cases the screen below is reused, so only finish is needed.
        if ((this.activity.firstRun) || (SplashActivity.skipNavigation)) {
          this.activity.startActivity(new Intent(this.activity, GlobalData.getInstance().getHomeActivityClass()));
        }
        this.activity.finish();
      }
    }
}

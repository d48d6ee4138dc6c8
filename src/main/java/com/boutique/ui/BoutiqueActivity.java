/*
 * Loads the boutique offers for the signed-in user on a background thread and shows them as title
 * and text rows. A tap opens IWantSmsActivity with the chosen offer's title, text, business
 * handling and share data. The request is built from the application's saved user, so a signed-in
 * user is required. The answer is handled on the UI thread, where the loading dialog closes and
 * the rows are replaced.
 */
package com.boutique.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.core.Boutique;
import com.base.core.HttpResult;
import com.base.ui.BaseDialogActivity;
import com.base.ui.FilterableArrayAdapter;
import com.base.ui.access.GllllApplication;
import com.base.util.ApiUrlBuilder;
import com.bellalix.flow.R;
import com.other.sms.IWantSmsActivity;

import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * The boutique offers from the API; a tap handles the offer.
 */
public class BoutiqueActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    BoutiqueAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("精品推荐");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new BoutiqueAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showLoading("数据加载中...");
        final GllllApplication app = (GllllApplication) getApplication();
        // The network call runs off the UI thread through Bolts; an exception thrown here leaves
        // the task faulted with no result.
        Task.callInBackground(new Callable<HttpResult>() {
            @Override
            public HttpResult call() throws Exception {
                // The uid and phone are appended as query parameters after GetBoutiques; app.user
                // must not be null at this point.
                String url = ApiUrlBuilder.buildUrl("GetBoutiques?") + "userId=" + app.user.getUid()
                        + "&phone=" + app.user.getPhone();
                return HttpResult.jsonToHttpResult(ApiUrlBuilder.httpGet(url));
            }
        }).continueWith(new Continuation<HttpResult, Object>() {
            // Runs on the UI thread executor so the dialog and adapter are touched only on the
            // main thread.
            @Override
            public Object then(Task<HttpResult> task) {
                // Dismissed first so the dialog closes on success and failure alike.
                dismissDialog();
                HttpResult result = task.getResult();
                // Only a 200 status replaces the rows; any other status, or a failed call with no
                // result, leaves the list as it was.
                if (result != null && result.getStatus() == 200) {
                    List<Boutique> boutiques = Boutique.jsonToBoutique(result.getData());
                    // Clearing before adding makes the rows mirror exactly this answer instead of
                    // piling onto earlier ones.
                    adapter.clear();
                    adapter.addAll(boutiques);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Boutique boutique = adapter.getItem(position);
        // The chosen offer's fields are passed on, with this class's name as the final text
        // argument.
        startActivity(IWantSmsActivity.createIntent(this, boutique.getTitle(), boutique.getContent(),
                boutique.getHandleBiz(), boutique.getShare(), "BoutiqueActivity"));
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * Uses a two-slot TextView array as the row holder: slot 0 holds the title and slot 1 holds
     * the text.
     */
    class BoutiqueAdapter extends FilterableArrayAdapter<Boutique, TextView[]> {

        BoutiqueAdapter() {
            super(BoutiqueActivity.this, R.layout.item_boutique);
        }

        @Override
        protected TextView[] createHolder() {
            // Both slots start null and are filled by initHolder before bindView reads them.
            return new TextView[2];
        }

        @Override
        protected void initHolder(int position, View itemView, TextView[] holder) {
            holder[0] = (TextView) itemView.findViewById(R.id.tv_name);
            holder[1] = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        @Override
        protected void bindView(int position, TextView[] holder, Boutique item) {
            holder[0].setText(item.getTitle());
            holder[1].setText(item.getContent());
        }

        /**
         * Left empty because the rows show nothing beyond title and text.
         */
        @Override
        protected void bindExtra(int position, TextView[] holder, Boutique item) {
        }
    }
}

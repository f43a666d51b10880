/*
 * Shows a help list read from help.json, where tapping an entry flips its checked state, plus a
 * button that opens a chat and a back button. setUp attaches the adapter to the shared list and
 * then calls initHelpData. initHelpData reads the file on a worker thread and posts the text to
 * mHandler as a message with what set to 2. The handler parses it with Gson on the main thread,
 * appends the items to the same list and refreshes the adapter. The list is changed only from the
 * main thread, by the click listener and the handler.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.msg.ChatActivity;
import com.cyvebex.wedate.adapter.HelpRclAdapter;
import com.cyvebex.wedate.bean.HelpBean;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.cyvebex.wedate.utils.ReadFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//帮助中心
public class HelpActivity extends BaseMvpActivity<HomeModel> {
    @BindView(R.id.tv_relation_service)
    TextView mTvRelationService;
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rcl)
    RecyclerView mRcl;

    private HelpRclAdapter helpRclAdapter;

  /**
   * The adapter holds this same instance, so changes here appear after a notify call.
   */
  private    List<HelpBean>  list=new ArrayList<>();

    @OnClick({R.id.tv_relation_service, R.id.img_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_relation_service:
                Intent intent = new Intent(this, ChatActivity.class);
                // The literal is a long, so the receiver finds it only when reading the extra as a
                // long.
                intent.putExtra("id", 1000L);
                startActivity(intent);
                break;
            case R.id.img_finish:
                finish();
                break;
        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    @Override
    public void setUp() {
        mRcl.setLayoutManager(new LinearLayoutManager(this));

        helpRclAdapter = new HelpRclAdapter(this, list);
        mRcl.setAdapter(helpRclAdapter);
        helpRclAdapter.setClickListener(new HelpRclAdapter.MyOnClickListener() {
            @Override
            public void clickListener(int position) {

                 // The position comes from the adapter and indexes the same list, so the item
                 // changed here is the row that was tapped.
                 HelpBean  helpBean=list.get(position);
                if(helpBean.getIsCheck()){
                    helpBean.setIsCheck(false);
                }else
                    helpBean.setIsCheck(true);

               // A full refresh redraws every row, including the one whose checked state just
               // flipped.
               helpRclAdapter.notifyDataSetChanged();
            }
        });
        // Loading starts only after helpRclAdapter is assigned, because the handler calls
        // notifyDataSetChanged on it.
        initHelpData();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch the list and the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what == 2, the code initHelpData sends, is handled; other messages are ignored.
            if (msg.what == 2) {
                String json = (String) msg.obj;
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // HelpBean objects rather than maps.
                Type listType = new TypeToken<List<HelpBean>>() {
                }.getType();
                List<HelpBean> helpBeans = new Gson().fromJson(json, listType);
                // Items are appended, not replaced, so calling initHelpData twice would show each
                // entry twice.
                list.addAll(helpBeans);
                helpRclAdapter.notifyDataSetChanged();
            }

        }
    };

    private void initHelpData() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The read runs off the main thread; the result is passed back in a message
                // because views may not be touched here.
                String json = ReadFile.getJsonFile("help.json", HelpActivity.this, null);
                Message message = new Message();
                message.obj = json;
                // The value 2 must match the check in mHandler, or the message is dropped.
                message.what = 2;
                mHandler.sendMessage(message);

            }
        };
        thread.start();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }


    @Override
    public void onSuccess(int requestCode, Object o) {

    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }
}

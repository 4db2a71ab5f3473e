/*
 * Lists every CopyEnum action so the user can bind one of them to the single float gesture mode
 * passed in the "mode" extra. onCreate resolves that mode and titles the screen with it. onResume
 * rebuilds the adapter from CopyEnum.values(), and each row reads the mode's current binding from
 * DataUtil to show either the check or the uncheck icon. A row click writes the binding back
 * through DataUtil and calls notifyDataSetChanged, so every row re-reads the stored value and the
 * marks follow storage.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BindEditActivity extends BaseActivity{


    private TitleBarView mIdTitleBar;
    private ListView mIdListview;
    private CopyEnum[] mCopyEnums;
    private FloatView.Mode mFloatMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_edit);

        initView();

        String modeStr = getIntent().getStringExtra("mode");
        // The "mode" extra must be the exact name of a FloatView.Mode constant; Enum.valueOf
        // throws on a null or unknown name, so the activity cannot start without one.
        mFloatMode = FloatView.Mode.valueOf(modeStr);

        mIdTitleBar.setTitle(mFloatMode.getName());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                finish();
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the adapter on every resume picks up bindings that changed while this screen
        // was hidden.
        showListView();
    }

    private void showListView() {
        mCopyEnums = CopyEnum.values();
        mIdListview.setAdapter(new MyAdapter());
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }

    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mCopyEnums.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(BindEditActivity.this, R.layout.item_bind_edit, null);
            TextView name = view.findViewById(R.id.id_name);
            ImageView img = view.findViewById(R.id.id_img);
            ImageView check = view.findViewById(R.id.id_check);
            ImageView uncheck = view.findViewById(R.id.id_uncheck);

            final CopyEnum copyEnum = mCopyEnums[position];
            name.setText(copyEnum.getName());
            Glide.with(BindEditActivity.this)
                    .load(copyEnum.getImg())
                    .into(img);

            // Read fresh for each row on every getView, so the marks reflect storage rather than a
            // cached value. Example: with the mode bound to OcrCopy, only the OcrCopy row shows
            // check; with nothing bound, every row shows uncheck.
            CopyEnum direcEnum = DataUtil.getDirectData(BindEditActivity.this, mFloatMode);
            if(direcEnum != null){
                if(direcEnum.equals(copyEnum)){
                    check.setVisibility(View.VISIBLE);
                    uncheck.setVisibility(View.GONE);
                }else{
                    check.setVisibility(View.GONE);
                    uncheck.setVisibility(View.VISIBLE);
                }
            }else{
                check.setVisibility(View.GONE);
                uncheck.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已绑定则解绑，否则绑定当前操作
                    if(DataUtil.getDirectData(BindEditActivity.this, mFloatMode) != null){
                        // Any existing binding for the mode is cleared whichever row was tapped,
                        // so binding a different action takes a second tap.
                        DataUtil.setDirectData(BindEditActivity.this, mFloatMode, null);
                    }else {
                        DataUtil.setDirectData(BindEditActivity.this, mFloatMode, copyEnum);
                    }
                    // Redraws all rows, each re-reading the binding, so the previously checked row
                    // loses its mark.
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }


}

/*
 * Shows a doctor's profile page: it loads the doctor's details by the "docid" intent extra, fills
 * the header views, rating and favourite star, and draws a fixed seven-day appointment grid built
 * locally. onCreate runs setup in a fixed order: views, then the week, morning and afternoon
 * lists, then adapters over those lists, then listeners, and last the network request. The three
 * lists share positions, so cell p of a slot row is drawn under weeklist entry p. Tapping a
 * bookable slot opens a dialog labelled with that entry's date and weekday. The loaded bean and
 * the iscollection flag are state shared by the click handler and the favourite add and remove
 * requests.
 */
package com.dallerio.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dallerio.basic.adapter.DocDetailDateweekAdapter;
import com.dallerio.basic.adapter.DocDetailpaibanSwAdapter;
import com.dallerio.basic.adapter.DocDetailpaibanXwAdapter;
import com.dallerio.basic.bean.AppointmentDocListWeekBean;
import com.dallerio.basic.bean.DocDetailBean;
import com.dallerio.basic.bean.DocDetailDataBean;
import com.dallerio.basic.bean.PublicBean;
import com.dallerio.common.Constant;
import com.dallerio.healthjishui.R;
import com.dallerio.okhttp.HttpResultFunc;
import com.dallerio.okhttp.ProgressSubscriber;
import com.dallerio.okhttp.RetrofitManager;
import com.dallerio.okhttp.SubscriberOnNextListener;
import com.dallerio.okhttp.TransformUtils;
import com.dallerio.okhttp.UserApiService;
import com.dallerio.util.NullUtil;
import com.dallerio.util.StringUtil;
import com.dallerio.util.Utils;
import com.dallerio.view.RatingBar;
import com.dallerio.view.dialog.AppointmentPaiban_Dialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DocDetailActivity extends ActivitySupport {
    private GridView dateweek_gridview;
    private GridView shangwu_gridview;
    private GridView xiawu_gridview;

    /**
     * Holds eight entries after initData: a blank header at index 0 to sit above the row labels,
     * then today and the following six days.
     */
    private List<AppointmentDocListWeekBean> weeklist = new ArrayList<>();
    private Date date;
    /**
     * Formats full timestamps; the slot click handlers take characters 5 to 9 of its output, which
     * are the month and day.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Index 0 is the row label, followed by one status per day offset 1 to 6, so each slot list
     * has seven entries against weeklist's eight.
     */
    private List<String> swlist = new ArrayList<>();//上午
    private List<String> xwlist = new ArrayList<>();//下午

    private DocDetailDateweekAdapter weekadapter;
    private DocDetailpaibanSwAdapter swadapter;
    private DocDetailpaibanXwAdapter xwadapter;

    private ImageView head_img;
    private TextView docname_tv;
    private TextView docsex_tv;
    private TextView keshijigou_tv;
    private TextView yssc_tv;
    private TextView ysjj_tv;
    private TextView wypj_tv;
    private TextView hspname_tv;
    /**
     * Stays null until getDocdetail succeeds; the favourite and review taps do nothing while it is
     * null.
     */
    private DocDetailDataBean bean;

    private RatingBar ratingBar;

    private ImageView collection_img;
    /**
     * Whether the doctor is in the user's favourites; set by setView from the loaded data and
     * flipped only after a successful add or remove request.
     */
    private boolean iscollection = false;

    private AppointmentPaiban_Dialog paiban_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docdetail_layout);
        // Views must be bound before adapters and listeners are attached, and initData must fill
        // the lists before the adapters wrap them.
        initView();
        initData();
        initAdapter();
        initListener();
        // Runs last and asynchronously, so the profile views stay unfilled until the response
        // arrives.
        getDocdetail();
    }

    private void initView() {
        // title and backImg are inherited fields, bound here like the local views.
        title = findViewById(com.baidu.ocr.ui.R.id.title);
        title.setText("医生主页");
        backImg = findViewById(R.id.backImg);
        ratingBar = findViewById(R.id.ratingbar);
        // The rating only displays the doctor's score, so taps on it are turned off.
        ratingBar.setClickable(false);
        dateweek_gridview = findViewById(R.id.dateweek_gridview);
        shangwu_gridview = findViewById(R.id.shangwu_gridview);
        xiawu_gridview = findViewById(R.id.xiawu_gridview);
        head_img = findViewById(R.id.head_img);
        docname_tv = findViewById(R.id.docname_tv);
        docsex_tv = findViewById(R.id.docsex_tv);
        keshijigou_tv = findViewById(R.id.keshijigou_tv);
        yssc_tv = findViewById(R.id.yssc_tv);
        ysjj_tv = findViewById(R.id.ysjj_tv);
        wypj_tv = findViewById(R.id.wypj_tv);
        hspname_tv = findViewById(R.id.hspname_tv);
        // The share_btn view serves as the favourite star toggle.
        collection_img = findViewById(R.id.share_btn);
    }

    private void initAdapter() {
        // Each grid is backed by the same list instance that initData filled.
        weekadapter = new DocDetailDateweekAdapter(this,weeklist);
        dateweek_gridview.setAdapter(weekadapter);

        swadapter = new DocDetailpaibanSwAdapter(this,swlist);
        shangwu_gridview.setAdapter(swadapter);

        xwadapter = new DocDetailpaibanXwAdapter(this,xwlist);
        xiawu_gridview.setAdapter(xwadapter);
    }

    private void initListener() {
        backImg.setOnClickListener(listener);
        wypj_tv.setOnClickListener(listener);

        shangwu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cells holding "预约" open the dialog, so the label cell at position 0 never
                // reaches the substring call on weeklist's blank first date. Position p reads
                // weeklist entry p: the "预约" at position 3, added for offset 3, shows the date two
                // days from today, because weeklist position 1 is today.
                if(swlist.get(position).equals("预约") && !"上午".equals(swlist.get(position))){
                    // The date and the weekday both come from the weeklist entry at the same
                    // position.
                    showDialog(weeklist.get(position).getDate().substring(5,10)+"  "+weeklist.get(position).getWeek()+"  上午");
                }
            }
        });

        xiawu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(xwlist.get(position).equals("预约") && !"下午".equals(xwlist.get(position))){
                    // Same pairing as the morning row: the only bookable afternoon cell is
                    // position 5, which shows the date four days from today.
                    showDialog(weeklist.get(position).getDate().substring(5,10)+"  "+weeklist.get(position).getWeek()+"  下午");
                }
            }
        });

        collection_img.setOnClickListener(listener);
    }

    /**
     * Builds a new dialog on every tap and replaces the reference to any earlier one.
     */
    private void showDialog(String s){
        paiban_dialog = new AppointmentPaiban_Dialog(this,s);
        paiban_dialog.show();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.backImg:
                    finish();
                    break;
                case R.id.share_btn:
                    if(bean != null){
                        if(iscollection){
                            // Removing uses the collection record id that the server returned, not
                            // the doctor id.
                            cancelcollectionHsp(bean.getRegionCollectionId());
                        }else{
                            collectionHsp(bean.getDoctorId());
                        }
                    }
                    break;
                case R.id.wypj_tv:
                    // A missing saved user id sends the user to login and closes this page instead
                    // of opening the review screen.
                    String id = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", null);
                    if(NullUtil.isNull(id)){
                        startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                        finish();
                    }else if(bean != null){
                        // Copies the loaded doctor's details into extras for the review screen.
                        Intent intent = new Intent(DocDetailActivity.this,DocEvaluateActivity.class);
                        intent.putExtra("docurl",bean.getDoctorPhotoUrl());
                        intent.putExtra("docname",bean.getDoctorName());
                        intent.putExtra("idNo",bean.getDoctorIdNo());
                        intent.putExtra("zhicheng",bean.getDoctorTitleName());
                        intent.putExtra("keshi",bean.getRegionDepartmentListName());
                        intent.putExtra("hsp",bean.getRegionHospitalListName());
                        intent.putExtra("docid",bean.getDoctorId());
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    public void collectionHsp(String id){
        String userId = getUserInfo().getId();
        RetrofitManager.createService(UserApiService.class)
                .collectionHspordoc(userId,id,"1")
                .onErrorResumeNext(new HttpResultFunc<PublicBean>())
                .compose(TransformUtils.<PublicBean>defaultSchedulers())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<PublicBean>() {
                    @Override
                    public void onNext(PublicBean bean) {
                        // Flag "1" is a server error whose message is shown, flag "0" is success,
                        // and any other flag changes nothing.
                        if("1".equals(bean.getFlag())){
                            Utils.show(DocDetailActivity.this,bean.getErr());
                        }else if("0".equals(bean.getFlag())){
                            iscollection = true;
                            collection_img.setBackgroundResource(R.mipmap.evaluateservice_xxhuang);
                            // Stores the returned data as the collection id so a later tap can
                            // cancel this favourite; the outer bean is reached through
                            // DocDetailActivity.this because the parameter shadows it.
                            DocDetailActivity.this.bean.setRegionCollectionId(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures leave iscollection and the star image unchanged.
                        Log.e("TAG","失败="+e.getMessage());
                        Utils.show(DocDetailActivity.this,"网络不给力，请重新加载！");
                    }
                },this,""));
    }

    public void cancelcollectionHsp(String id){
        RetrofitManager.createService(UserApiService.class)
                .cancelcollectionHspordoc(id)
                .onErrorResumeNext(new HttpResultFunc<PublicBean>())
                .compose(TransformUtils.<PublicBean>defaultSchedulers())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<PublicBean>() {
                    @Override
                    public void onNext(PublicBean bean) {
                        // Only a "0" flag clears the star; on any other result the page still
                        // shows the doctor as a favourite.
                        if("1".equals(bean.getFlag())){
                            Utils.show(DocDetailActivity.this,bean.getErr());
                        }else if("0".equals(bean.getFlag())){
                            iscollection = false;
                            collection_img.setBackgroundResource(R.mipmap.evaluateservice_xxhui);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG","失败="+e.getMessage());
                        Utils.show(DocDetailActivity.this,"网络不给力，请重新加载！");
                    }
                },this,""));
    }

    public void getDocdetail(){
        RetrofitManager.createService(UserApiService.class)
                .getDocdetail(getIntent().getStringExtra("docid"),getUserInfo().getId())
                .onErrorResumeNext(new HttpResultFunc<DocDetailBean>())
                .compose(TransformUtils.<DocDetailBean>defaultSchedulers())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<DocDetailBean>() {
                    @Override
                    public void onNext(DocDetailBean bean) {
                        // Any flag other than "1" counts as success and its data replaces bean;
                        // setView returns early if that data is null.
                        if("1".equals(bean.getFlag())){
                            Utils.show(DocDetailActivity.this,bean.getErr());
                        }
                        else{
                            DocDetailActivity.this.bean = bean.getData();
                            setView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG","失败="+e.getMessage());
                        Utils.show(DocDetailActivity.this,"网络不给力，请重新加载！");
                    }
                },this,""));
    }

    private void setView(){
        if(bean == null){
            return;
        }
        // The photo path from the server is appended to Constant.ARE_APP_FILE to form the load
        // address.
        String img = Constant.ARE_APP_FILE + bean.getDoctorPhotoUrl();
        // The placeholder and error image follow the sex derived from the ID number: "男" gives the
        // male head, any other result the female head, and a null or empty ID number also falls
        // back to the male head.
        if (bean.getDoctorIdNo() != null && !"".equals(bean.getDoctorIdNo())) {
            if ("男".equals(Utils.getSexFromIdNo(bean.getDoctorIdNo()))) {
                // skipMemoryCache bypasses Glide's in-memory cache for this image, and CircleCrop
                // makes it round.
                Glide.with(this)
                        .load(img)
                        .apply(RequestOptions
                                .bitmapTransform(new CircleCrop())
                                .error(R.mipmap.mandochead)
                                .placeholder(R.mipmap.mandochead)
                                .skipMemoryCache(true)
                        ).into(head_img);
            } else {
                Glide.with(this)
                        .load(img)
                        .apply(RequestOptions
                                .bitmapTransform(new CircleCrop())
                                .error(R.mipmap.womandochead)
                                .placeholder(R.mipmap.womandochead)
                                .skipMemoryCache(true)
                        ).into(head_img);
            }
        }else{
            Glide.with(this)
                    .load(img)
                    .apply(RequestOptions
                            .bitmapTransform(new CircleCrop())
                            .error(R.mipmap.mandochead)
                            .placeholder(R.mipmap.mandochead)
                            .skipMemoryCache(true)
                    ).into(head_img);
        }

        docname_tv.setText(bean.getDoctorName());
        docsex_tv.setText(Utils.getSexFromIdNo(bean.getDoctorIdNo()));
        keshijigou_tv.setText(bean.getDoctorTitleName()+"   "+bean.getRegionDepartmentListName());
        hspname_tv.setText(bean.getRegionHospitalListName());
        // The score string is parsed and then truncated toward zero, so "4.7" shows four stars.
        ratingBar.setStar((int)Float.parseFloat(bean.getReviewScore()));
        // Blank specialty or introduction text shows "暂无" instead of an empty field.
        if(StringUtil.isBlank(bean.getDoctorBeGood())){
            yssc_tv.setText("暂无");
        }else{
            yssc_tv.setText(bean.getDoctorBeGood());
        }
        if(StringUtil.isBlank(bean.getDoctorIntroduction())){
            ysjj_tv.setText("暂无");
        }else{
            ysjj_tv.setText(bean.getDoctorIntroduction());
        }

        // The star appears only once details have loaded; its image and iscollection are set
        // together so a tap acts on the state the user sees.
        collection_img.setVisibility(View.VISIBLE);
        if(StringUtil.isBlank(bean.getRegionCollectionId())){ //是否收藏
            collection_img.setBackgroundResource(R.mipmap.evaluateservice_xxhui);
            iscollection = false;
        }else{
            collection_img.setBackgroundResource(R.mipmap.evaluateservice_xxhuang);
            iscollection = true;
        }
    }

    private void initData(){
        // Index 0 of each slot list is the row label, matching the blank header entry at weeklist
        // index 0.
        swlist.add("上午");
        xwlist.add("下午");

        AppointmentDocListWeekBean bean1 = new AppointmentDocListWeekBean();
        bean1.setDate("");
        bean1.setWeek("");
        weeklist.add(bean1);

        // Now is captured once so every offset is counted from the same instant.
        date = new Date(System.currentTimeMillis());
        for(int i = 0;i < 7;i++){
            if(i == 0){
                AppointmentDocListWeekBean bean = new AppointmentDocListWeekBean();
                // Offset 0 is labelled "今天" and preselected instead of getting a weekday name.
                bean.setDate(simpleDateFormat.format(date));
                bean.setWeek("今天");
                bean.setIsselect(true);
                weeklist.add(bean);
            }else{
                AppointmentDocListWeekBean bean = new AppointmentDocListWeekBean();
                bean.setDate(simpleDateFormat.format(getNextDay(date,i)));
                bean.setWeek(getWeek(simpleDateFormat.format(getNextDay(date,i))));
                weeklist.add(bean);
            }

            // Slot statuses are fixed here rather than loaded: offsets 1 to 6 each add one morning
            // and one afternoon entry, giving six per row after the label.
            if(i != 0){
                if(i == 1){
                    swlist.add("约满");
                }else if(i == 3){
                    swlist.add("预约");
                }else if(i == 6){
                    swlist.add("预约");
                }else {
                    swlist.add("");
                }

                if(i == 2){
                    xwlist.add("约满");
                }else if(i == 5){
                    xwlist.add("预约");
                }else{
                    xwlist.add("");
                }
            }
        }
    }

    /**
     * Calendar.add rolls over month and year ends, e.g. adding 3 days to the 30th of a 31-day
     * month gives the 2nd of the next month; the time of day is kept.
     */
    public static Date getNextDay(Date date, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, index);
        return calendar.getTime();
    }

    /**
     * Parses only the leading yyyy-MM-dd part; DateFormat.parse ignores the time text that follows
     * it in the strings built by initData.
     */
    public static String getWeek(String time) {
        String fTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        try {
            cd.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, mapped below to 周日
        // through 周六.
        int i = cd.get(Calendar.DAY_OF_WEEK);
        if (i == 1) {
            fTime = fTime + "周日";
        }
        if (i == 2) {
            fTime = fTime + "周一";
        }
        if (i == 3) {
            fTime = fTime + "周二";
        }
        if (i == 4) {
            fTime = fTime + "周三";
        }
        if (i == 5) {
            fTime = fTime + "周四";
        }
        if (i == 6) {
            fTime = fTime + "周五";
        }
        if (i == 7) {
            fTime = fTime + "周六";
        }
        return fTime;
    }
}

/*
 * Shows the user's daily task progress. It fetches a daily task response through the app's
 * Retrofit API, derives a status for each level from the first child assignment, and fills a card
 * with total and remaining clicks, impressions and downloads for one task index. A ViewAnimator
 * switches between child 0 (loading), 1 (the card) and 2 (error text). The response is kept in
 * result and the shown index in position. The start button and the results returned from
 * TaskActivity use these two fields to either reload from the server or refresh the card in place.
 * Swipe-to-refresh reruns the same request.
 */
package com.prinevia.masterapp.applications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.adpter.ApplicationsAdapter;
import com.prinevia.masterapp.home.HomeFragment;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.server.TaskModel;
import com.prinevia.masterapp.task.TaskActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_total_impression)
    TextView txtTotalImpression;
    @BindView(R.id.txt_remaining_impression)
    TextView txtRemainingImpression;
    @BindView(R.id.txt_total_click)
    TextView txtTotalClick;
    @BindView(R.id.txt_remaining_click)
    TextView txtRemainingClick;
    @BindView(R.id.txt_total_download)
    TextView txtTotalDownload;
    @BindView(R.id.txt_remaining_download)
    TextView txtRemainingDownload;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.txt_task_name)
    TextView txtTaskName;

    private ApplicationsAdapter adapter;
    /**
     * Last response used for display. The network callback sets it, the object TaskActivity
     * returns replaces it, and setCardValues reads from it.
     */
    private GetDailyTaskResponse result;
    /**
     * First entry of the child assignment list, set by setValues and used for building level
     * states.
     */
    private GetDailyTaskResponse.DataBean.CHILDASSIGNAPPLISTBean childList;
    /**
     * Most recently started request, kept so onDestroy can cancel it.
     */
    private Call<GetDailyTaskResponse> call;
    /**
     * Index of the task shown on the card. onActivityResult compares position + 1 with the number
     * of reported messages to decide whether to reload.
     */
    private int position;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level, container, false);
        // Fills the @BindView fields and the start button listener through the generated binding
        // class, so no view field may be used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.task));
        Init();
    }

    /**
     * Registers this fragment for swipe refresh, shows loading child 0 and starts the request.
     */
    private void Init() {
        swipe.setOnRefreshListener(this);
        viewAnimator.setDisplayedChild(0);
        ApiCall();


        String raw = inputStreamToString(getResources().
                openRawResource(R.raw.data));
        GetDailyTaskResponse mData = new Gson().
                fromJson(raw, GetDailyTaskResponse.class);
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset.
     * Try-with-resources closes the stream on both paths, and an IOException yields null.
     */
    public String inputStreamToString(InputStream inputStream) {
        try (inputStream) {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            String json = new String(bytes);
            return json;
        } catch (IOException e) {
            return null;
        }
    }
    private void ApiCall() {
        // During a swipe refresh the spinner already signals loading, so the animator moves to
        // child 0 only when not refreshing.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        call = MasterApp.getInstance().getApi().getDailyTask();
        // Retrofit runs the request off the main thread and on Android delivers these callbacks on
        // the main thread, so views are updated directly.
        call.enqueue(new Callback<GetDailyTaskResponse>() {
            @Override
            public void onResponse(Call<GetDailyTaskResponse> call, Response<GetDailyTaskResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful HTTP code is not enough: the body's own status flag must
                        // also be true, otherwise the body's message is shown as the error.
                        if (response.body().isStatus()) {
                            MasterApp.getInstance().saveKeywords(response.body(), response.body().getCode());
                            loadAds();
                            result = response.body();
                            setValues(response.body());
                        } else {
                            viewAnimator.setDisplayedChild(2);
                            txtError.setText(response.body().getMessage());
                        }
                    } else {
                        viewAnimator.setDisplayedChild(2);
                        txtError.setText(getString(R.string.server_error));
                    }
                } catch (Exception e) {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.something_wrong));
                }
                // Stops the spinner on every response path, errors included.
                swipe.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<GetDailyTaskResponse> call, Throwable t) {
                // A cancelled call (see onDestroy) leaves the views untouched.
                if (!call.isCanceled()) {
                    swipe.setRefreshing(false);
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                }
            }
        });
    }

    /**
     * Turns the first child assignment into level states. There is one level per CLICK entry, and
     * CURRENT_MESSAGE holds one entry per level already attempted. Example: with 3 clicks and
     * messages ["SUCCESS"], level 1 becomes SUCCESS, level 2 becomes OPEN because level 1
     * finished, and level 3 becomes CLOSE. The card then shows index 1, labelled "Task - 2".
     */
    private void setValues(GetDailyTaskResponse body) {

        MasterApp.getInstance().saveKeywords(body, body.getCode());
        result = body;
        // A missing or empty child list shows the "nothing here" error instead of the card.
        if (result != null && result.getData() != null && result.getData().getCHILD_ASSIGN_APP_LIST() != null && result.getData().getCHILD_ASSIGN_APP_LIST().size() > 0) {

            // Stores the amount as a string in app state, which onActivityResult later parses
            // back, and pushes the number to the host's wallet display.
            MasterApp.getInstance().setAmount(String.valueOf(result.getData().getCURRENT_AMOUNT()));
            ((HomeActivity) getActivity()).setWalletAmount(result.getData().getCURRENT_AMOUNT());


            childList = body.getData().getCHILD_ASSIGN_APP_LIST().get(0);

            List<TaskModel> taskList = new ArrayList<>();

            // Levels are labelled "1", "2", … in CLICK order.
            for (int i = 0; i < childList.getCLICK().size(); i++) {
                TaskModel bean = new TaskModel();
                bean.setLvlName("" + (i + 1));
                taskList.add(bean);
            }
            for (int i = 0; i < taskList.size(); i++) {
                TaskModel bean = taskList.get(i);

                if (childList.getCURRENT_MESSAGE() != null && childList.getCURRENT_MESSAGE().size() > 0) {
                    for (int m = 0; m < childList.getCURRENT_MESSAGE().size(); m++) {

                        // A level whose own index holds SUCCESS or FAIL takes that status and the
                        // scan breaks. Indices before it mark the level OPEN when the previous
                        // level is SUCCESS or FAIL, and CLOSE otherwise.
                        if (i == m) {
                            if (childList.getCURRENT_MESSAGE().get(m).equals("SUCCESS")) {
                                bean.setLvlImg(R.drawable.circle_success);
                                bean.setStatus("SUCCESS");
                                break;
                            } else if (childList.getCURRENT_MESSAGE().get(m).equals("FAIL")) {
                                bean.setLvlImg(R.drawable.circle_fail);
                                bean.setStatus("FAIL");
                                break;
                            }
                        
                        } else if (taskList.get(i - 1).getStatus().equals("SUCCESS") || taskList.get(i - 1).getStatus().equals("FAIL")) {
                            bean.setLvlImg(R.drawable.circle);
                            bean.setStatus("OPEN");

                        } else {
                            bean.setLvlImg(R.drawable.circle_lock_closed);
                            bean.setStatus("CLOSE");
                        }

                    }

                } else {
                    // With no messages at all, only the first level is playable.
                    if (i == 0) {
                        bean.setLvlImg(R.drawable.circle);
                        bean.setStatus("OPEN");

                    } else {
                        bean.setLvlImg(R.drawable.circle_lock_closed);
                        bean.setStatus("CLOSE");
                    }
                }

            }



            // If some levels lack a message, the card shows the first unattempted one, whose index
            // equals the message count. If all have one (for example 3 clicks and 3 messages), the
            // button is disabled and the card shows the last index, 2.
            if (childList.getCURRENT_MESSAGE() != null && childList.getCURRENT_MESSAGE().size() > 0) {

                if (childList.getCURRENT_MESSAGE().size() != childList.getCLICK().size()) {
                    setCardValues(childList.getCURRENT_MESSAGE().size());
                } else {
                    btnStart.setAlpha(0.5f);
                    btnStart.setEnabled(false);
                    btnStart.setText("Tasks Completed");
                    setCardValues(childList.getCURRENT_MESSAGE().size()-1);
                }
            } else {
                setCardValues(0);
            }

        } else {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(R.string.nothing_here));
        }


    }

    /**
     * Reads index i from CLICK, IMPRESSION and DOWNLOAD and their COMPLETE_ lists in result, and
     * shows each total and total minus complete (CLICK 10 and COMPLETE_CLICK 4 shows remaining 6).
     * The index must be valid in all six lists. The title and position update even when the data
     * check fails, but child 1 is shown only when it passes.
     */
    public void setCardValues(int i) {

        position = i;
        txtTaskName.setText("Task - " + (i + 1));
        if (result != null && result.getData() != null && result.getData().getCHILD_ASSIGN_APP_LIST() != null && result.getData().getCHILD_ASSIGN_APP_LIST().size() > 0) {

            GetDailyTaskResponse.DataBean.CHILDASSIGNAPPLISTBean bean = result.getData().getCHILD_ASSIGN_APP_LIST().get(0);
            int click = bean.getCLICK().get(i);
            int completeClick = bean.getCOMPLETE_CLICK().get(i);
            txtTotalClick.setText(String.valueOf(click));
            txtRemainingClick.setText(String.valueOf(click - completeClick));

            int total_imp = bean.getIMPRESSION().get(i);
            int completeImpression = bean.getCOMPLETE_IMPRESSION().get(i);
            txtTotalImpression.setText(String.valueOf(total_imp));
            txtRemainingImpression.setText(String.valueOf(total_imp - completeImpression));

            int download = bean.getDOWNLOAD().get(i);
            int completeDownload = bean.getCOMPLETE_DOWNLOAD().get(i);
            txtTotalDownload.setText(String.valueOf(download));
            txtRemainingDownload.setText(String.valueOf(download - completeDownload));

            viewAnimator.setDisplayedChild(1);

        }
    }

    private void loadAds() {
        // Preloads a full-screen ad only when both ad flags are on. The value "1" selects the
        // Google path and any other value the FB path, and each path is skipped when its ad id is
        // empty.
        if (MasterApp.getInstance().isLoadAds() && MasterApp.getInstance().isLoadFullScreenAd()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1")) {
                if (!MasterApp.getInstance().getFullScreenAdId().isEmpty()) {
                    AdManager.getInstance().createGoogleAd(getActivity());
                }
            } else {
                if (!MasterApp.getInstance().getFBFullScreenAdId().isEmpty()) {
                    AdManager.getInstance().createFBAd(getActivity());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest request is held in call, so that is the one cancelled.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        ApiCall();
    }


    /**
     * Opens TaskActivity with request code 123 and passes imp_complete, which is true when the
     * remaining impressions on the card read "0". The flag therefore follows the index last passed
     * to setCardValues.
     */
    @OnClick(R.id.btn_start)
    public void onClick() {
        startActivityForResult(new Intent(getActivity(), TaskActivity.class).putExtra("level", "Task").putExtra("imp_complete", txtRemainingImpression.getText().toString().equals("0")), 123);
        ((HomeActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A wallet result swaps in HomeFragment with payload 2. Otherwise the wallet display is
        // refreshed from the stored amount string and the tasks are reloaded.
        if (requestCode == 767 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean is_wallet = data.getBooleanExtra("is_wallet", false);
                if (is_wallet) {
                    ((HomeActivity) getActivity()).LoadFragmentWithPayLoad(new HomeFragment(), 2);
                } else {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).setWalletAmount(Double.parseDouble(MasterApp.getInstance().getAmount()));
                    }
                    ApiCall();
                }
            }

        }

        if (requestCode==123 && resultCode==Activity.RESULT_OK){
            // code defaults to 0 when the extra is absent, and 1234 forces a full reload from the
            // server.
            int code = data.getIntExtra("code",0);
            // The returned object replaces result, so setCardValues can show updated counts
            // without a network call.
            result = data.getParcelableExtra("object");


            if(code== 1234){
                ApiCall();
            }else {

                // reload when the current task was the last one attempted

                boolean reloadTasks = false;
                if (result!=null && result.getData()!=null&&result.getData().getCHILD_ASSIGN_APP_LIST()!=null&&result.getData().getCHILD_ASSIGN_APP_LIST().size()>0){

                    GetDailyTaskResponse.DataBean.CHILDASSIGNAPPLISTBean child = result.getData().getCHILD_ASSIGN_APP_LIST().get(0);
                    // Reloads when the message count reached position + 1, meaning the shown task
                    // now has an outcome and the next level must be computed. Example: position 1
                    // and 2 messages triggers a reload, while 1 message only refreshes the card
                    // numbers.
                    if(child.getCURRENT_MESSAGE()!=null&&child.getCURRENT_MESSAGE().size()==position+1){
                        reloadTasks=true;
                    }       }

                if (reloadTasks){

                    ApiCall();
                }else {
                    loadAds();
                    setCardValues(position);
                }
            }


        }
    }


}

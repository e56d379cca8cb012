/*
 * Lets the user pick a PDF smaller than 10 in FileSizeUtil's MB unit. Once storage permissions are
 * held, pickPdfFiles has the mime-type collection scan for PDFs, and onFileLoad lists them behind
 * a leading picker row. A tap either opens the system file picker, whose result comes back in
 * onActivityResult, or goes straight to handleSelectedFile. That method checks the size and then,
 * depending on mode, either opens the sign-info page or only posts the selected file on the event
 * bus; in both cases the activity finishes.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.LocalFileAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.loader.EssMimeTypeCollection;
import com.evvilio.filepickerlibrary.model.EssFile;
import com.meltavan.hbhx.basics.util.file.FileSizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/SelectLocalFileActivity")
@RuntimePermissions
public class SelectLocalFileActivity extends BaseActivity implements EssMimeTypeCollection.EssMimeTypeCallbacks {

    /**
     * Filled by ARouter injection from the intent extra "type". With no extra it stays 0, which is
     * MODE_START_SIGN_INFO. Any value other than the two constants makes handleSelectedFile do
     * nothing after the size check.
     */
    @Autowired
    public int mode;
    public static final int MODE_START_SIGN_INFO = 0;
    public static final int MODE_RETURN_RESULT = 1;

    /**
     * The click handler starts the file picker with the literal 10, and onActivityResult matches
     * picker results against this constant.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 10;
    /**
     * Passed to PermissionUtil's dialogs; a result that returns with this code re-runs the
     * permission check. It is separate from the dispatcher's own request code 24.
     */
    private static final int PERMISSION_REQUEST_CODE = 3;
    /**
     * Scans for files by mime type and reports through onFileLoad, once onCreate has registered
     * this activity as its callback.
     */
    private EssMimeTypeCollection mimeTypeCollection = new EssMimeTypeCollection();

    /**
     * Rows shown by the adapter: index 0 is the picker entry and the rest are scanned files. The
     * list is empty until onFileLoad runs.
     */
    private List<LocalFileEntity> localFiles;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    private LocalFileAdapter adapter;
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_local_file;
    }

    @Override
    public void onFileReset() {

    }

    @Override
    public void initData() {
        // Either starts the scan at once or asks for storage permission first; the scan itself
        // only ever runs from pickPdfFiles.
        SelectLocalFileActivityPermissionsDispatcher.requestScanPermissionWithPermissionCheck(this);
    }

    @Override
    public void initRegister() {
        // Injection sets mode from the intent. The event-bus registration is undone in onDestroy.
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.select_local_file));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);

        // The click handler reads this field, so onFileLoad must keep passing the same list it assigns
        // here to adapter.setData.
        localFiles = new ArrayList<>();
        adapter = new LocalFileAdapter(context, localFiles);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // the first item opens the system file picker
                if (position == 0) {
                    FilePicker.from(SelectLocalFileActivity.this)
                            .chooseForBrowser()
                            .setMaxCount(1)
                            .requestCode(10)
                            .start();
                } else {
                    // This works because onFileLoad puts the picker entry at index 0, so adapter
                    // positions match list indexes.
                    handleSelectedFile(localFiles.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        rvContent.setAdapter(adapter);
    }

    @Subscribe
    public void event(EventMessage<Object> eventMessage) {
        // An EVENT_START_SIGN_SUCCESS message closes this screen; any other code is ignored.
        if (EventCode.EVENT_START_SIGN_SUCCESS == eventMessage.getCode()) finish();
    }


    @Override
    public void onFileLoad(List<EssFile> list) {
        // A fresh list replaces the old one on every load, so repeated callbacks do not duplicate
        // rows.
        localFiles = new ArrayList<>();
        // The entity built with 1 sits at position 0, which the click handler treats as the picker
        // entry. It is added even when the scan finds nothing, so the list always has at least
        // this row.
        localFiles.add(new LocalFileEntity(1));

        for (EssFile essFile : list) {
            LocalFileEntity entity = new LocalFileEntity();
            entity.name = essFile.getName();
            entity.type = 0;
            // The size is in FileSizeUtil's MB unit, which handleSelectedFile compares against
            // 10.0.
            entity.size = FileSizeUtil.getSizeInUnit(essFile.getAbsolutePath(), FileSizeUtil.SizeEnum.MB);
            entity.path = essFile.getAbsolutePath();
            localFiles.add(entity);
        }

        adapter.setData(localFiles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reached after one of the permission dialogs below returns; it re-runs the whole check
        // rather than assuming the permissions are now granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            SelectLocalFileActivityPermissionsDispatcher.requestScanPermissionWithPermissionCheck(this);
        } else if (requestCode == REQUEST_CODE_SELECT_FILE) {
            // A cancelled or failed pick is ignored.
            if (resultCode != RESULT_OK) {
                return;
            }

            ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");

            // Only the first entry is used, which matches the picker's max count of 1. An empty
            // selection does nothing.
            if(list.size() > 0){
                EssFile essFile = list.get(0);
                LocalFileEntity entity = new LocalFileEntity();
                entity.name = essFile.getName();
                entity.type = 0;
                entity.size = FileSizeUtil.getSizeInUnit(essFile.getAbsolutePath(), FileSizeUtil.SizeEnum.MB);
                entity.path = essFile.getAbsolutePath();

                // The suffix check ignores case, so "contract.PDF" and "contract.pdf" both
                // pass.
                if(!entity.name.regionMatches(true, entity.name.length() - 4, ".pdf", 0, 4)){
                    ToastUtil.show(context,"请选择pdf文件");
                    return;
                }

                // Picker results go through the same size and mode handling as scanned rows.
                // Scanned rows skip the suffix check because the scan already asked for "pdf".
                handleSelectedFile(entity);
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initRegister.
        EventBusManager.unregister(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher route the result for its request code 24 either to pickPdfFiles or
        // to one of the denial tips.
        SelectLocalFileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionDeniedTip() {
        PermissionUtil.showPermissionDialogWithTheme(this, PERMISSION_REQUEST_CODE, getString(R.string.need_reset_write_permission_select_file), new PermissionUtil.PermissionListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showNeverAskAgainTip() {
        PermissionUtil.showPermissionDialogWithListener(this, PERMISSION_REQUEST_CODE, getString(R.string.need_write_permission_select_file), new PermissionUtil.PermissionListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void pickPdfFiles() {
        // Registers this activity as both context and callback before load, so that results arrive
        // in onFileLoad.
        mimeTypeCollection.onCreate(this, this);
        mimeTypeCollection.load("pdf", 2, 3);
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationale(final PermissionRequest request) {
        // The request passed in either continues to the system prompt or cancels it, which shows
        // the denied tip.
        PermissionUtil.showRationaleDialog(this, request, getString(R.string.need_write_permission_select_file));
    }

    /**
     * Rejects files of 10.0 or more in FileSizeUtil's MB unit: 9.99 passes, while 10.0 shows a
     * warning and keeps the screen open. Accepted files are then dispatched on mode.
     */
    private void handleSelectedFile(LocalFileEntity detail) {
        if (detail.size >= 10.0) {
            ItsmeToast.showWarning(context, getString(R.string.error_document_size, String.valueOf(
                    10.0)));
            return;
        }

        switch (mode) {
            case MODE_START_SIGN_INFO:
                openSignInfoSetPage(detail);
                break;
            case MODE_RETURN_RESULT:
                returnSelectedFile(detail);
                break;
        }
    }

    private void openSignInfoSetPage(LocalFileEntity detail) {
        // Passes the entity as a Parcelable under "localFile" and also posts the selection event
        // before finishing, so subscribers receive the same event in both modes.
        ARouter.getInstance().build("/itsme/StartSignInfoSetActivity").withParcelable("localFile", detail).navigation();
        EventBusManager.post(new EventMessage<Object>(EventCode.EVENT_SELECT_PDF_SUCCESS, detail));
        finish();
    }

    private void returnSelectedFile(LocalFileEntity detail) {
        // The result travels only through the event bus; no activity result is set.
        EventBusManager.post(new EventMessage<Object>(EventCode.EVENT_SELECT_PDF_SUCCESS, detail));
        finish();
    }

}

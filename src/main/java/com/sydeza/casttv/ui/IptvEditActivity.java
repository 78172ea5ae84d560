/*
 * Edits a list of IPTV entries that it fetches and sends through IptvSendService. initData starts
 * the service with command "1", and EventBus then delivers PacketEvents to getPacketEvent. That
 * handler fills iptvList, sets the limits, and either shows the list or offers a sample entry;
 * event types 4 and 5 report a save result. Any add, edit or delete sets finishAfterSave. That
 * flag makes back ask to send the list, and makes a save result close the screen a second later.
 * Item clicks store selectedPosition and selectedModel, which the bottom menu and its dialogs then
 * act on.
 */
package com.sydeza.casttv.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydeza.casttv.R;
import com.sydeza.casttv.adapter.IptvEditAdapter;
import com.sydeza.casttv.base.BaseKotlinActivity;
import com.sydeza.casttv.client.IptvModel;
import com.sydeza.casttv.communication.IptvSendService;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class IptvEditActivity extends BaseKotlinActivity<IptvEditBinding> implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);
    public IptvEditDialogFragment dialogFragment;
    public IptvEditAdapter adapter;
    public PopupWindow popupWindow;
    public HintDialog pointOutFragment;
    /**
     * Live list filled by getPacketEvent. Each event that carries a list appends to it rather than
     * replacing it, and addSampleM3u appends here too.
     */
    private List<IptvModel> iptvList = new ArrayList<>();
    /**
     * Index into the adapter's data, set by both item click and long click. Delete and edit act on
     * this index.
     */
    private int selectedPosition;
    /**
     * Set only by item click. While it is still null, onClick's edit branch opens nothing.
     */
    private IptvModel selectedModel;
    /**
     * Copied from each PacketEvent. It stays 0 until the first event, so until then showAddDialog
     * refuses every add, because any list size is at least 0.
     */
    private int maxCount;
    /**
     * Passed with pageSize to each dialog's setMaxLengths. Both stay 0 until the first
     * PacketEvent.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Set by any PacketEvent, even a null one. While it is false, save is refused, and a full list
     * shows the upgrade message instead of the limit message.
     */
    private boolean hasPacket;
    /**
     * Marks unsent changes. It is set by add, edit, delete and by an empty list arriving. It makes
     * back ask before leaving and makes a save result close the activity.
     */
    private boolean finishAfterSave;

    /**
     * Set when the back confirmation dialog sends the list.
     */
    private boolean sentFlag;

    /**
     * Refuses to open when the adapter already holds maxCount entries; for example, 20 entries
     * with maxCount 20 is refused. hasPacket picks between the limit message and the upgrade
     * message.
     */
    private final void showAddDialog() {
        if (getAdapter().getData().size() >= maxCount) {
            if (hasPacket) {
                ToastUtils.show(this, StringResources.iptv_num_maximum_number);
            } else {
                ToastUtils.show(this, StringResources.upgrade_stb);
            }
            return;
        }

        // The first argument is false here and true in showEditDialog. Here no model is passed to
        // prefill.
        setDialogFragment(IptvEditDialogFragment.companion.newInstance(false, null));
        getDialogFragment().setMaxLengths(pageIndex, pageSize);
        getDialogFragment().setOnSaveListener(new IptvEditDialogFragment.OnSaveListener() {
            @Override
            public void onModelSaved(IptvModel model) {
                Intrinsics.checkNotNullParameter(model, "model");
                // The saved model is appended to the adapter's data only. Nothing is sent until
                // save or the back confirmation.
                getAdapter().addData(model);
                setFinishAfterSave(true);
            }
        });

        getDialogFragment().show(getSupportFragmentManager(), "");
    }

    /**
     * Sets the alpha of the whole activity window, 0.5 while a popup shows and 1 on dismiss, and
     * applies it with setAttributes. The dim-behind flag stays added once set.
     */
    private final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Intrinsics.checkNotNullExpressionValue(lp, "getAttributes(...)");
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Deletion waits for the hint dialog's confirm. The position used is whatever selectedPosition
     * holds at confirm time.
     */
    private final void showDeleteDialog() {
        setPointOutFragment(HintDialog.Companion.newInstance(
                "IPTV",
                getString(StringResources.make_sure_delete_iptv)
        ));

        getPointOutFragment().setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onConfirm() {
                getAdapter().removeElement(getSelectedPosition());
                setFinishAfterSave(true);
            }

            @Override
            public void onCancel() {
            }
        });

        getPointOutFragment().show(getSupportFragmentManager(), "");
    }

    /**
     * Opens the dialog on currentModel, which onClick takes from selectedModel.
     */
    private final void showEditDialog(IptvModel currentModel) {
        setDialogFragment(IptvEditDialogFragment.companion.newInstance(true, currentModel));
        getDialogFragment().setMaxLengths(pageIndex, pageSize);
        getDialogFragment().setOnSaveListener(new IptvEditDialogFragment.OnSaveListener() {
            @Override
            public void onModelSaved(IptvModel model) {
                Intrinsics.checkNotNullParameter(model, "model");
                // Writes selectedModel back at selectedPosition. The model passed to this callback
                // is only null-checked.
                getAdapter().updateElement(getSelectedModel(), getSelectedPosition());
                setFinishAfterSave(true);
            }
        });

        getDialogFragment().show(getSupportFragmentManager(), "");
    }

    /**
     * Takes the activity as a parameter so the delayed lambda can reach it. It always shows the
     * toast, and it closes the screen 1000 ms later only when finishAfterSave is set.
     */
    private static final void onSaveSuccess(IptvEditActivity iptvEditActivity) {
        Toast.makeText(iptvEditActivity, StringResources.save_successfully, Toast.LENGTH_SHORT).show();
        if (iptvEditActivity.finishAfterSave) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishOnSuccess(iptvEditActivity), 1000);
        }
    }

    private static final void finishOnSuccess(IptvEditActivity iptvEditActivity) {
        iptvEditActivity.finish();
    }

    /**
     * Same timing as onSaveSuccess with the failure toast. A failed save still closes the screen
     * when finishAfterSave is set.
     */
    private static final void onSaveFailure(IptvEditActivity iptvEditActivity) {
        Toast.makeText(iptvEditActivity, StringResources.save_failed, Toast.LENGTH_SHORT).show();
        if (iptvEditActivity.finishAfterSave) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishOnFailure(iptvEditActivity), 1000);
        }
    }

    private static final void finishOnFailure(IptvEditActivity iptvEditActivity) {
        iptvEditActivity.finish();
    }

    /**
     * Item click stores the position and model, then opens the bottom menu, whose actions read
     * them.
     */
    private static final void selectItemForEdit(IptvEditActivity iptvEditActivity, int position, IptvModel model, int id, IptvEditAdapter.IptvViewHolder holder) {
        iptvEditActivity.selectedPosition = position;
        iptvEditActivity.selectedModel = model;
        iptvEditActivity.showBottomMenu(position);
    }

    /**
     * Long click only moves selectedPosition. selectedModel keeps the model of the last clicked
     * item.
     */
    private static final void selectItem(IptvEditActivity iptvEditActivity, int position, IptvModel model, int id, IptvEditAdapter.IptvViewHolder holder) {
        iptvEditActivity.selectedPosition = position;
    }

    /**
     * Toolbar navigation follows the same rule as the back key in onKeyDown.
     */
    private static final void onBackNavigation(IptvEditActivity iptvEditActivity, View view) {
        if (iptvEditActivity.finishAfterSave) {
            iptvEditActivity.confirmSaveAndExit();
        } else {
            iptvEditActivity.finish();
        }
    }

    /**
     * Offered when the received list is empty. Confirming appends one sample entry to iptvList and
     * resets the adapter with it. The entry is not sent until a save.
     */
    private final void addSampleM3u() {
        setPointOutFragment(HintDialog.Companion.newInstance(
                "IPTV",
                getString(StringResources.m3u_stb_example)
        ));

        getPointOutFragment().setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onConfirm() {
                IptvModel model = new IptvModel();
                model.setName("Sample M3U");
                model.setUrl("http://www.iptvsample.example/download/iptv.m3u");
                getIptvList().add(model);
                getAdapter().setData(getIptvList());
            }

            @Override
            public void onCancel() {
            }
        });
        getPointOutFragment().show(getSupportFragmentManager(), "");
    }

    /**
     * Confirm sends the adapter's data with command "3" and leaves the screen open for the save
     * result event. That event then closes the screen, because finishAfterSave is set on this
     * path. Cancel closes the screen without sending.
     */
    private final void confirmSaveAndExit() {
        setPointOutFragment(HintDialog.Companion.newInstance(
                "IPTV",
                getString(StringResources.save_change_stb)
        ));

        getPointOutFragment().setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onConfirm() {
                IptvSendService.startList(IptvEditActivity.this, "3", getAdapter().getData());
                setSentFlag(true);
            }

            @Override
            public void onCancel() {
                IptvEditActivity.this.finish();
            }
        });
        getPointOutFragment().show(getSupportFragmentManager(), "");
    }

    /**
     * Save button. If no PacketEvent has been seen, it shows the upgrade message and sends
     * nothing. Otherwise it asks first, then sends the adapter's current data with command "3".
     */
    private final void sendIptvList() {
        if (!hasPacket) {
            ToastUtils.show(this, StringResources.upgrade_stb);
            return;
        }

        setPointOutFragment(HintDialog.Companion.newInstance(
                "IPTV",
                getString(StringResources.make_sure_send_iptv)
        ));

        getPointOutFragment().setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onConfirm() {
                // finishAfterSave decides whether the resulting type 4 or 5 event also closes the
                // screen.
                IptvSendService.startList(IptvEditActivity.this, "3", getAdapter().getData());
            }

            @Override
            public void onCancel() {
            }
        });

        getPointOutFragment().show(getSupportFragmentManager(), "");
    }

    /**
     * Builds a new popup on each call and keeps it in popupWindow so onClick can dismiss it.
     */
    private final void showBottomMenu(int position) {
        View contentView = View.inflate(this, LayoutResources.view_iptv_bottom_layout, null);
        setPopupWindow(new PopupWindow(contentView));

        contentView.findViewById(ViewIds.edit_item).setOnClickListener(this);
        contentView.findViewById(ViewIds.delete_item).setOnClickListener(this);
        // Multiple selection is hidden in this menu; edit, delete and cancel are wired to onClick.
        contentView.findViewById(ViewIds.multiple_selection_item).setVisibility(android.view.View.GONE);
        contentView.findViewById(ViewIds.cancel_item).setOnClickListener(this);

        getPopupWindow().setAnimationStyle(R.style.AnimBottom);
        PopupWindow popupWindowMenu = getPopupWindow();
        RelativeLayout rootLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        showPopup(popupWindowMenu, rootLayout, Gravity.BOTTOM);
    }

    /**
     * Dims the window before showing. The dismiss listener undoes the dimming however the popup
     * closes.
     */
    private final void showPopup(PopupWindow popupWindow, View anchorView, int gravity) {
        setWindowAlpha(0.5f);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A transparent background, so only the inflated content view is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(anchorView, gravity, 0, 0);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha(IptvEditActivity.this));
    }

    private static final void restoreWindowAlpha(IptvEditActivity iptvEditActivity) {
        iptvEditActivity.setWindowAlpha(1f);
    }

    /**
     * Has no members besides its constructors. The public one takes a DefaultConstructorMarker and
     * delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public IptvEditBinding createBinding() {
        IptvEditBinding inflate = IptvEditBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    /**
     * The adapter is created and bound to iptvList before the "1" request goes out.
     * getPacketEvent's type 2 branch reaches the adapter through getAdapter, which throws while
     * the adapter is unset.
     */
    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(manager);

        setAdapter(new IptvEditAdapter(this));
        getAdapter().setData(iptvList);
        getBinding().recyclerView.setAdapter(getAdapter());

        // Command "1" with a null list, unlike the "3" sends, which carry the adapter's data.
        IptvSendService.startList(this, "1", null);

        getAdapter().setRecyclerItemClickListener((position, model, id, holder) ->
                selectItemForEdit(IptvEditActivity.this, position, (IptvModel) model, id, (IptvEditAdapter.IptvViewHolder) holder));

        getAdapter().setRecyclerItemLongClickListener((position, model, id, holder) ->
                selectItem(IptvEditActivity.this, position, (IptvModel) model, id, (IptvEditAdapter.IptvViewHolder) holder));

        getBinding().addBtn.setOnClickListener(this);
        getBinding().saveBtn.setOnClickListener(this);
        getBinding().toolbar.setNavigationOnClickListener(view -> onBackNavigation(IptvEditActivity.this, view));
    }

    /**
     * Registers with EventBus here and onDestroy unregisters, so events arrive only in between.
     */
    @Override
    public void initView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        EventBus.getDefault().register(this);
        getBinding().noDataPointOut.setVisibility(android.view.View.GONE);
    }

    /**
     * Delivered on the main thread. Every call sets hasPacket, even with a null event. Every
     * non-null event overwrites the three limits and appends its list to iptvList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void getPacketEvent(PacketEvent event) {
        hasPacket = true;
        if (event == null) return;

        pageIndex = event.getPageIndex();
        pageSize = event.getPageSize();
        maxCount = event.getMaxCount();
        if (event.getList() != null) {
            iptvList.addAll(event.getList());
        }

        // 2: current list received, 4: save succeeded, 5: save failed
        switch (event.getType()) {
            // An empty list sets finishAfterSave, so a sample entry added from the offer prompts
            // for sending on back. Otherwise the adapter is reset to the accumulated list. Other
            // type values only update the limits and the list.
            case 2:
                if (iptvList.isEmpty()) {
                    finishAfterSave = true;
                    addSampleM3u();
                } else {
                    getAdapter().setData(iptvList);
                }
                break;
            case 4:
                runOnUiThread(() -> onSaveSuccess(IptvEditActivity.this));
                break;
            case 5:
                runOnUiThread(() -> onSaveFailure(IptvEditActivity.this));
                break;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException while the field is unset, so the following
     * return null is never reached.
     */
    public final IptvEditDialogFragment getDialogFragment() {
        IptvEditDialogFragment iptvEditDialogFragment = this.dialogFragment;
        if (iptvEditDialogFragment != null) {
            return iptvEditDialogFragment;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogFragment");
        return null;
    }

    /**
     * Same unset check as getDialogFragment; it throws until initData calls setAdapter.
     */
    public final IptvEditAdapter getAdapter() {
        IptvEditAdapter iptvEditAdapter = this.adapter;
        if (iptvEditAdapter != null) {
            return iptvEditAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        return null;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final IptvModel getSelectedModel() {
        return this.selectedModel;
    }

    /**
     * Throws until showBottomMenu has built a popup at least once.
     */
    public final PopupWindow getPopupWindow() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            return popupWindow;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPopupWindow");
        return null;
    }

    /**
     * Returns the live list, not a copy; addSampleM3u appends through it.
     */
    public final java.util.List getIptvList() {
        return this.iptvList;
    }

    public final void setDialogFragment(IptvEditDialogFragment iptvEditDialogFragment) {
        Intrinsics.checkNotNullParameter(iptvEditDialogFragment, "<set-?>");
        this.dialogFragment = iptvEditDialogFragment;
    }

    public final void setAdapter(IptvEditAdapter iptvEditAdapter) {
        Intrinsics.checkNotNullParameter(iptvEditAdapter, "<set-?>");
        this.adapter = iptvEditAdapter;
    }

    /**
     * Callers in this class pass only true, and nothing clears the flag.
     */
    public final void setFinishAfterSave(boolean finishAfterSave) {
        this.finishAfterSave = finishAfterSave;
    }

    public final void setSentFlag(boolean sentFlag) {
        this.sentFlag = sentFlag;
    }

    public final void setPopupWindow(PopupWindow popupWindow) {
        Intrinsics.checkNotNullParameter(popupWindow, "<set-?>");
        this.popupWindow = popupWindow;
    }

    /**
     * Throws until one of the hint dialogs has been created.
     */
    public final HintDialog getPointOutFragment() {
        HintDialog hintDialog = this.pointOutFragment;
        if (hintDialog != null) {
            return hintDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pointOutFragment");
        return null;
    }

    public final void setPointOutFragment(HintDialog hintDialog) {
        Intrinsics.checkNotNullParameter(hintDialog, "<set-?>");
        this.pointOutFragment = hintDialog;
    }

    /**
     * Dispatches by view id. Edit dismisses the menu and edits selectedModel if it is set. Delete
     * opens the confirm dialog, then dismisses. Multiple selection and cancel only dismiss. Add
     * opens the add dialog and save sends the list. A null view matches no branch.
     */
    @Override
    public void onClick(View v) {
        Integer viewId = v != null ? v.getId() : null;
        int id = ViewIds.edit_item;
        if (viewId != null && viewId == id) {
            getPopupWindow().dismiss();
            IptvModel iptvModel = this.selectedModel;
            if (iptvModel != null) {
                showEditDialog(iptvModel);
            }
        } else {
            id = ViewIds.delete_item;
            if (viewId == null || viewId != id) {
                id = ViewIds.multiple_selection_item;
                if (viewId == null || viewId != id) {
                    id = ViewIds.cancel_item;
                    if (viewId == null || viewId != id) {
                        id = ViewIds.addBtn;
                        if (viewId == null || viewId != id) {
                            id = ViewIds.saveBtn;
                            if (viewId != null && viewId == id) {
                                sendIptvList();
                            }
                        } else {
                            showAddDialog();
                        }
                    } else {
                        getPopupWindow().dismiss();
                    }
                } else {
                    getPopupWindow().dismiss();
                }
            } else {
                showDeleteDialog();
                getPopupWindow().dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops PacketEvents from reaching the activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back follows the same rule as toolbar navigation. Returns false for every key, so no key
     * event is reported as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.finishAfterSave) {
                confirmSaveAndExit();
            } else {
                finish();
            }
        }
        return false;
    }
}

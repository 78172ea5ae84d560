/*
 * Inflates the binding named by a subclass's ViewBinding type argument through reflection, then
 * calls a fixed chain of empty hooks that subclasses override as needed. binding is assigned only
 * in onCreateView, so nothing may read it before then.
 */
package com.sydeza.casttv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

/**
 * Base of the view-binding fragments: inflates VB through its static inflate method, then runs
 * the subclass hooks in the order views, data, listeners. The binding stays until onDestroy.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    /**
     * True only for the first view of this instance: onCreateView sets it to !created, so the
     * first call gives true and every later call gives false.
     */
    private var firstLoad = true
    private var created = false

    val hostActivity: FragmentActivity?
        get() = activity

    val mActivity: FragmentActivity?
        get() = activity

    fun activityOrNull(): FragmentActivity? = activity

    fun isFirstLoad(): Boolean = firstLoad

    /**
     * True when this fragment is not yet registered on the default EventBus, so a caller can avoid
     * registering it twice.
     */
    fun shouldRegister(): Boolean = !EventBus.getDefault().isRegistered(this)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var type = javaClass.genericSuperclass
        var cls: Class<*> = javaClass
        // Walks up from the runtime class until a parameterized superclass appears. A fragment
        // extending BaseFragment<XBinding> directly stops at once, and a subclass of that fragment
        // takes one step up.
        while (type !is ParameterizedType) {
            cls = cls.superclass
            type = cls.genericSuperclass
        }
        val vbClass = type.actualTypeArguments[0] as Class<VB>
        val inflate = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        // inflate is static, hence the null receiver. attachToParent is false because the fragment
        // manager adds the returned root itself.
        binding = inflate.invoke(null, inflater, container, false) as VB
        firstLoad = !created
        created = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        setupRecyclerView()
        initAdapter()
        initData()
        initPlayer()
        requestMediaPermission()
        bindViews()
        initListener()
        initListeners()
        bindControls()
        setupListeners()
        bindListeners()
    }

    fun showHintDialog(title: String, content: String, listener: HintDialog.HintDialogListener) {
        HintDialog.newInstance(title, content).apply { setListener(listener) }.show(childFragmentManager, "")
    }

    open fun initView() {}
    open fun initViews() {}
    open fun setupRecyclerView() {}
    open fun initAdapter() {}
    open fun initData() {}
    open fun initPlayer() {}
    open fun requestMediaPermission() {}
    open fun bindViews() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindControls() {}
    open fun setupListeners() {}
    open fun bindListeners() {}
}

package com.sydeza.casttv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydeza.casttv.adapter.SatelliteProgramAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Channel Edit's program screen: the programs (not deleted) of the favourite group that
 * SatProgramFavFragment, editable, opens with "contentId". A tap on a program opens
 * FavProgramDialog with the program's groups; the groups confirmed there become its favId.
 */
class SatProEditFragment : BaseFragment<SatProEditBinding>(), RecyclerItemClickListener<SatelliteProgram, SatelliteProgramAdapter.ProgramViewHolder> {
    private lateinit var adapter: SatelliteProgramAdapter
    private val programs = ArrayList<SatelliteProgram>()
    private val disposables = CompositeDisposable()
    private var contentId = 0

    override fun initView() {
        contentId = arguments?.getInt("contentId") ?: 0
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        adapter = SatelliteProgramAdapter(requireActivity())
        binding.recyclerView.adapter = adapter
        adapter.setRecyclerItemClickListener(this)
    }

    override fun initListener() {
        // The query re-emits after each edit, so a program taken out of the group leaves the list.
        disposables.add(
            AppDatabase.getInstance(requireActivity()).programDao()
                .searchActiveByFavId("", "$contentId,")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    programs.clear()
                    programs.addAll(list)
                    adapter.setData(programs)
                }, { it.printStackTrace() })
        )
    }

    override fun onItemClick(position: Int, data: SatelliteProgram?, type: Int, holder: SatelliteProgramAdapter.ProgramViewHolder?) {
        val program = data ?: return
        val dialog = FavProgramDialog.newInstance(program.favorite)
        dialog.setListener(object : FavProgramDialog.FavSelectListener {
            override fun onSelected(favStr: String) {
                val dao = AppDatabase.getInstance(requireActivity()).programDao()
                Schedulers.io().scheduleDirect { dao.updateFavId(program.satProId, favStr) }
            }
        })
        dialog.show(parentFragmentManager, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}

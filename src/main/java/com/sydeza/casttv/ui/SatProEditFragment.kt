package com.sydeza.casttv.ui

import android.text.InputType
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.SatelliteProgramAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Channel Edit's program screen: the programs (not deleted) that satelliteDBFragment (a satellite,
 * "type" 0, or all programs, type 3) or SatProgramFavFragment, editable (a favourite group, type 1),
 * opens with "contentId". A tap on a program opens its functions (view_satellite_function): rename,
 * lock, skip, delete, favourites (FavProgramDialog) and move; each is stored marked edit=1.
 */
class SatProEditFragment : BaseFragment<SatProEditBinding>(), RecyclerItemClickListener<SatelliteProgram, SatelliteProgramAdapter.ProgramViewHolder> {
    private lateinit var adapter: SatelliteProgramAdapter
    private val programs = ArrayList<SatelliteProgram>()
    private val disposables = CompositeDisposable()
    private var type = 0
    private var contentId = 0

    override fun initView() {
        type = arguments?.getInt("type") ?: 0
        contentId = arguments?.getInt("contentId") ?: 0
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        adapter = SatelliteProgramAdapter(requireActivity())
        binding.recyclerView.adapter = adapter
        adapter.setRecyclerItemClickListener(this)
    }

    override fun initListener() {
        val dao = AppDatabase.getInstance(requireActivity()).programDao()
        val query = when (type) {
            SatProgramFragment.TYPE_CHANNEL_GROUP -> dao.searchActiveByFavId("", "$contentId,")
            SatProgramFragment.TYPE_ALL_PROGRAMS -> dao.searchActive("")
            else -> dao.searchActiveBySatellite("", contentId)
        }
        // The query re-emits after each edit, so a program deleted or taken out of the group leaves the list.
        disposables.add(
            query.subscribeOn(Schedulers.io())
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
        val dao = AppDatabase.getInstance(requireActivity()).programDao()
        val id = program.satProId
        val dialog = MaterialAlertDialogBuilder(requireActivity(), R.style.Theme_MyApp_Dialog_Alert)
            .setTitle(program.title).setView(LayoutResources.view_satellite_function).show()
        val function = { viewId: Int, action: () -> Unit ->
            dialog.findViewById<View>(viewId)?.setOnClickListener { dialog.dismiss(); action() }
        }
        function(ViewIds.sat_fun_edit) { input(R.string.rename, InputType.TYPE_CLASS_TEXT) { dao.updateTitle(id, it) } }
        function(ViewIds.sat_fun_lock) { write { dao.updateLock(id, if (program.lock == 1) 0 else 1) } }
        function(ViewIds.sat_fun_skip) { write { dao.updateSkip(id, if (program.skip == 1) 0 else 1) } }
        function(ViewIds.sat_fun_delete) { write { dao.markDeleted(id) } }
        function(ViewIds.sat_fun_move) {
            input(R.string.move, InputType.TYPE_CLASS_NUMBER) {
                val to = (it.toIntOrNull() ?: return@input) - 1
                AndroidSchedulers.mainThread().scheduleDirect {
                    val rows = moved(position, to)
                    write { dao.upsert(rows) }
                }
            }
        }
        function(ViewIds.sat_fun_favorites) {
            val favourites = FavProgramDialog.newInstance(program.favorite)
            favourites.setListener(object : FavProgramDialog.FavSelectListener {
                override fun onSelected(favStr: String) {
                    write { dao.updateFavId(id, favStr) }
                }
            })
            favourites.show(parentFragmentManager, "")
        }
    }

    /**
     * The program shown at from given the place to (both rows of this list): it takes that row's pos,
     * and each row it passes takes the pos of its neighbour towards from.
     */
    private fun moved(from: Int, to: Int): List<ProgramEntity> {
        val place = to.coerceIn(0, programs.size - 1)
        val rows = ArrayList(programs.subList(minOf(from, place), maxOf(from, place) + 1))
        val positions = rows.map { it.pos }
        if (from < place) rows.add(rows.removeAt(0)) else rows.add(0, rows.removeAt(rows.size - 1))
        return rows.mapIndexed { i, row -> row.movedTo(positions[i]) }
    }

    // Asks for one value in a text dialog; a value given is stored off the main thread.
    private fun input(title: Int, inputType: Int, store: (String) -> Unit) {
        val dialog = InputDialog.newInstance(getString(title), inputType, false)
        dialog.setInputListener(object : InputDialog.InputDialogListener {
            override fun onInput(content: String, isRes: Boolean) {
                if (content.isEmpty()) return
                dialog.dismiss()
                write { store(content) }
            }
        })
        dialog.show(parentFragmentManager, "")
    }

    private fun write(edit: () -> Unit) {
        Schedulers.io().scheduleDirect { edit() }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}

/*
 * Shows the satellite list, either straight from the local database (editable mode) or after
 * asking a device for its channel list and receiving the reply on a local server socket. In the
 * second mode, initView starts the listener and then sends the request. The reply text is parsed
 * by parseResponse and stored through the DAOs. A message 0 to the handler then runs a satellite
 * search through RxJava, and onProgramsLoaded fills items before message 1 redraws the list or the
 * empty state. The handler keeps all UI updates on the main looper, and onDestroyView tears down
 * the coroutine, pending messages and socket.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.SatelliteAdapter
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SatelliteFragment : BaseFragment<FragmentSatelliteBinding>(),RecyclerItemClickListener<Satellite, SatelliteAdapter.SatelliteViewHolder> {

    /**
     * Coroutine that runs startServer's accept loop; cancelled in onDestroyView.
     */
    private var job: Job? = null

    // Channel Edit's satelliteDBFragment: the satellites already in the database, opening programs to edit.
    private val editable get() = arguments?.getBoolean("editable") == true

    private lateinit var mAdapter: SatelliteAdapter

    /**
     * Filled on the main thread by onProgramsLoaded and passed to the adapter by message 1; when
     * not empty, its first entry is the synthetic id-0 "all programs" satellite.
     */
    private val items = ArrayList<Satellite>()

    /**
     * Message 0 runs a search with obj as the text, and message 1 redraws the list; parseResponse
     * posts these from an IO thread, so views are only touched here on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper()){ message ->
        when (message.what) {
            0 -> {
                queryPrograms(message.obj as String)
            }

            1 -> {
                // The no-data message is shown only while attached, because requireActivity would
                // throw otherwise; with items present, any visible message such as loading is
                // hidden.
                if (items.size <= 0 && isAdded) {
                    binding.stateLayout.showMessage(requireActivity().getString(R.string.no_data))
                } else if (binding.stateLayout.isShowingMessage) {
                    binding.stateLayout.hideMessage()
                }
                mAdapter.setData(items)
            }

        }
        return@Handler false
    }

    /**
     * Kept so onDestroyView can close it, which makes a blocked accept() throw and frees the IO
     * thread.
     */
    private var serverSocket: ServerSocket? = null

    /**
     * Ends the accept loop after one reply; onDestroyView also sets it.
     */
    private var stopped = false

    companion object

    // Turns the hex mask after the two-character prefix into a comma-separated list of set bit indexes.
    private fun parseChannelIndexes(s: String): String {
        // Throws if s is shorter than two characters, and a null from hexToBinary throws on !!;
        // parseResponse catches both. Each index is a position in the binary string counted from
        // the left and is followed by a comma, so a binary of "0110" yields "1,2,".
        val hex = s.substring(2)
        if (hex == "0") {
            return "0"
        }
        val binary = AppUtils.hexToBinary(hex)!!
        val sb = StringBuilder()
        for (j in binary.indices) {
            if (binary[j] == '1') {
                sb.append(j).append(",")
            }
        }
        return sb.toString()
    }

    // Sections are separated by "@+@", entries by "|~|"; the first entry of a section holds its count.
    private fun parseResponse(response: String) {
        try {
            // Section 0 holds programs, 1 satellites, 2 favourites and 3 frequencies; sections 2
            // and 3 may be absent.
            val dataArray = response.split("@+@")
            val satProgramArray = dataArray[0].split("|~|")
            // A program count of "0" ends parsing at once: nothing is stored and message 1 shows
            // the empty state.
            if (satProgramArray[0] == "0") {
                handler.sendEmptyMessage(1)
                return
            }
            val programEntities = ArrayList<ProgramEntity>()
            for (j in 1 until satProgramArray.size) {
                val p = satProgramArray[j]
                // The name spans the first to the last double quote, so it may hold commas. For
                // 5,"A, B",1,... the name is "A, B" and removing it leaves 5,,1,..., so array[1]
                // is the empty slot and is never read.
                val programName = p.substring(
                    p.indexOf("\""),
                    p.lastIndexOf("\"") + 1
                )
                val array = p.replace(programName, "").split(",")
                // array[0] fills two constructor slots and the four trailing values are fixed at
                // 0.
                programEntities.add(
                    ProgramEntity(
                        array[0].toInt(),
                        programName.substring(1, programName.length - 1),
                        array[2].toInt(),
                        array[3].toInt(),
                        array[4].toInt(),
                        parseChannelIndexes(array[5]),
                        array[6].toInt(),
                        array[7].toInt(),
                        array[8].toInt(),
                        0,
                        array[0].toInt(),
                        0,
                        0,
                        0,
                        0
                    )
                )
            }

            // This runs on the startServer IO coroutine, so the inserts stay off the main thread;
            // empty lists skip the insert.
            if (programEntities.isNotEmpty())
                AppDatabase
                    .getDatabase(mActivity!!)
                    .programDao()
                    .insertAll(programEntities)
            // Satellite
            val satelliteArray = dataArray[1].split("|~|")
            // Satellite entries are an id followed by a quoted name, cut out with the same quote
            // trick as programs.
            val satellites = ArrayList<Satellite>()
            for (j in 1 until satelliteArray.size) {
                val p = satelliteArray[j]
                val satelliteVal = p.substring(
                    p.indexOf("\""),
                    p.lastIndexOf("\"") + 1
                )
                val array = p.replace(satelliteVal, "").split(",")
                satellites.add(Satellite(array[0].toInt(),
                    satelliteVal.substring(1, satelliteVal.length - 1)))
            }
            if(satellites.size > 0)
                AppDatabase
                .getDatabase(mActivity!!)
                .satelliteDao()
                .insertAll(satellites)

            // s->Fav
            if (dataArray.size <= 2) {
                // A reply with only program and satellite sections still triggers the full search,
                // so the list appears.
                handler.obtainMessage().let {
                    it.what = 0
                    it.obj = ""
                    handler.sendMessage(it)
                }
                return
            }
            val favArray = dataArray[2].split("|~|")
            val favs = ArrayList<FavProgram>()
            // A favourite count of "0" leaves favs empty even if entries follow.
            if(favArray[0] != "0") {
                for (j in 1 until favArray.size) {
                    val p = favArray[j]
                    val satelliteVal = p.substring(
                        p.indexOf("\""),
                        p.lastIndexOf("\"") + 1
                    )
                    val array = p.replace(satelliteVal, "").split(",")
                    favs.add(
                        FavProgram(array[0].toInt(),
                        satelliteVal.substring(1, satelliteVal.length - 1))
                    )
                }
            }
            if(favs.size > 0)
                AppDatabase
                .getDatabase(mActivity!!)
                .favProgramDao()
                .insertAll(favs)

            // Frequency
            if (dataArray.size <= 3) {
                handler.obtainMessage().let {
                    it.what = 0
                    it.obj = ""
                    handler.sendMessage(it)
                }
                return
            }
            val freqArray = dataArray[3].split("|~|")
            val freqs = ArrayList<SatelliteFrequency>()
            if(freqArray[0] != "0") {
                for (j in 1 until freqArray.size) {
                    val p = freqArray[j]
                    // Frequency entries have no quoted field and are split only on commas; for
                    // x0,x1,A,B,C the label is "A / C / B".
                    val array = p.split(",")
                    freqs.add(
                        SatelliteFrequency(
                        array[0].toInt(), array[1].toInt(),
                        "${array[2]} / ${array[4]} / ${array[3]}"
                    ))
                }
            }
            if(freqs.size > 0)
                AppDatabase
                .getDatabase(mActivity!!)
                .frequencyDao()
                .insertAll(freqs)

            // Every section is now stored, so an empty search text loads all satellites.
            handler.obtainMessage().let {
                it.what = 0
                it.obj = ""
                handler.sendMessage(it)
            }
        } catch (e: Exception) {
            // Any bad entry (a missing quote makes substring throw, a non-number fails toInt, too
            // few fields fail indexing) stops parsing. Sections already inserted stay stored and
            // message 1 shows whatever items holds.
            e.printStackTrace()
            handler.sendEmptyMessage(1)
        }
    }

    override fun onItemClick(position: Int, item: Satellite?, viewType: Int, holder: SatelliteAdapter.SatelliteViewHolder?) {
        if (holder != null && item != null) {
            val controller = Navigation.findNavController(holder.itemView)

            val bundle = Bundle()
            // Position 0 is the "all programs" entry that onProgramsLoaded prepends, so it
            // navigates with type 3 and contentId 0; real satellites use type 0 and their own id.
            if (position == 0) {
                bundle.putInt("type", 3)
            } else {
                bundle.putInt("type", 0)
            }

            bundle.putInt("contentId", item.id)

            // Editable mode opens the program editor and the normal mode opens the program list.
            controller.navigate(
                if (editable) R.id.action_satelliteDBFragment_to_satProEditFragment else R.id.action_satelliteFragment_to_satProgramFragment, bundle
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Coroutine cancellation alone does not interrupt a blocking accept(), so the socket is
        // closed as well. Removing queued messages stops the handler from touching the destroyed
        // view's binding.
        job?.cancel()
        handler.removeCallbacksAndMessages(null)
        serverSocket?.run { if(!isClosed) close() }
        stopped = true
    }

    override fun initView() {

        binding.backButton.setOnClickListener {
            mActivity?.finish()
        }

        binding.clearButton.setOnClickListener {
            binding.search.setText("")
        }

        binding.favoriteButton.setOnClickListener { view ->
            Navigation.findNavController(view).navigate(
                if (editable) R.id.action_satelliteDBFragment_to_satProgramFavFragmentED else R.id.action_satelliteFragment_to_satProgramFavFragment3,
                Bundle().apply { this.putBoolean("editable", editable) })
        }

        binding.search.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit posts message 0 with the field's current text, so the search runs again on
            // every keystroke.
            override fun afterTextChanged(s: Editable?) {
                val searchText = if (binding.search.getText() != null) binding.search.getText().toString() else ""

                handler.obtainMessage().let {
                    it.what = 0
                    it.obj = searchText
                    handler.sendMessage(it)
                }
            }

        })

        // The GO action only hides the keyboard, since the search already follows each change.
        binding.search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                DensityUtils.hideKeyboard(requireContext(), binding.search)
                true
            } else {
                false
            }
        }

        // In editable mode the database is read directly. Otherwise the network fetch runs only
        // when isFirstLoad() is true.
        if (editable) {
            queryPrograms("")
        } else if(isFirstLoad()) {
            binding.stateLayout.showMessage(getString(R.string.loading))
            // The listener is started before the request is sent so that it is bound when the
            // reply arrives.
            startServer()
            sendChannelListRequest()
        }

    }

    override fun initAdapter() {
        binding.recyclerView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        mAdapter = SatelliteAdapter(mActivity as Context)
        val dividerItemDecoration = DividerItemDecoration(mActivity!!, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(mActivity!!, R.drawable.shape_recycler_item_line)
        // The custom divider is applied only if the drawable resolves; otherwise the default
        // divider stays.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setRecyclerItemClickListener(this)
    }

    private fun sendChannelListRequest() {
        val sendPacketModel = SendPacketModel()
        sendPacketModel.setComKey("chlist")
        // The reply port must match the port startServer binds.
        sendPacketModel.setSatProPort(6636)
        sendPacketModel.setText("null")
        // Nothing is sent when the fragment has no activity.
        mActivity?.let { PacketSender.getInstance().sendPacket(it, sendPacketModel) }
    }

    // Listens on port 6636 for the reply to the channel list request.
    private fun startServer() {
        // Runs on Dispatchers.IO because accept and readLine block.
        job = lifecycleScope.launch(Dispatchers.IO) {
            try {
                serverSocket = ServerSocket()
                // Address reuse lets a later instance bind the same port while an earlier
                // connection is still closing.
                serverSocket?.setReuseAddress(true)
                serverSocket?.bind(InetSocketAddress(6636))
                while (!stopped) {
                    val socket = serverSocket?.accept()
                    val inputStream = BufferedReader(InputStreamReader(socket?.getInputStream()))
                    val sb = StringBuilder()
                    var line: String?
                    while (true) {
                        // Reads until the device closes the stream. Lines are concatenated without
                        // their breaks, so the payload is parsed as one string.
                        line = inputStream.readLine()
                        if (line == null) {
                            break
                        }
                        sb.append(line)
                    }
                    parseResponse(sb.toString())
                    socket?.run{close()}
                    // Only one reply is handled; the loop then ends and the server socket is
                    // closed.
                    stopped = true
                }
                serverSocket?.run { if (!isClosed) close() }
            } catch (e: Exception) {
                e.printStackTrace()
                // This also catches the exception from onDestroyView closing the socket. At that
                // point the job is cancelled, isActive is false and no message is posted.
                if (isActive) handler.sendEmptyMessage(1)
            }
        }
    }

    private fun queryPrograms(text: String) {
        // Hides the loading message before querying. Results are delivered on the main thread and
        // dropped if the fragment has since been detached; errors are only logged.
        if (binding.stateLayout.isShowingMessage) binding.stateLayout.hideMessage()
        if(isAdded){
            AppDatabase
                .getDatabase(mActivity!!)
                .satelliteDao()
                .search(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list -> if (isAdded) onProgramsLoaded(list) }, ::logError)
        }

    }

    private fun onProgramsLoaded(list: List<Satellite>) {
        items.clear()
        // The header entry is added only when results exist, so an empty result leaves items empty
        // and message 1 shows no-data.
        if (list.isNotEmpty()) items.add(Satellite(0, mActivity!!.getString(R.string.all_program)))
        items.addAll(list)
        handler.sendEmptyMessage(1)
    }

    private fun logError(t: Throwable) {
        t.printStackTrace()
    }

}

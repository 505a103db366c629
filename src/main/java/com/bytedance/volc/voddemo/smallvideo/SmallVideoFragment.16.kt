/*
 * Hosts a vertically scrolling video list in a RecyclerView, seeds it with one built-in entry and
 * restyles a top header whose background, icon and text colour rotate between variants each time
 * it is set up. onCreateView inflates the binding, then onViewCreated runs initView, which styles
 * the header, builds the adapter and repository, and then calls initSwipeToLoad and initData.
 * initData wires LiveDataBus observers tied to viewLifecycleOwner and starts ViewModel requests
 * whose results reach those observers. One active player is tracked through videoTemp: the adapter
 * callback swaps it, onPause pauses it and onResume releases it when the content view is gone. The
 * RxBus registration made in onAttach ends in onDetach, and onDestroy cancels jobs and handler
 * callbacks.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Registers with RxBus in onAttach and unregisters in onDetach. LiveDataBus observers are removed
 * when the fragment's view is destroyed.
 */
class SmallVideoFragment : Fragment(), View.OnClickListener,
        RecyclerViewPagerListener {
    /**
     * Companion state is shared by every instance of the fragment for the life of the process, so
     * cached entries survive the fragment being recreated.
     */
    companion object {
        const val PAGE_TYPE = "page_type"
        const val PAGE_COORDS = "page_coords"
        /**
         * 视频详情页视频请求数量限制
         */
        const val VIDEO_DETAIL_MAX_SIZE = 5

        /**
         * Holds two kinds of keys in one map: raw URLs read by getVideoCache, and page keys built
         * by getVideoPageKey read by getCacheVideoList. Nothing in this class removes entries.
         */
        val videoInfoCache = mutableMapOf<String, VideoInfoCache>()

        /**
         * Returns null when nothing is cached under that exact URL string.
         */
        fun getVideoCache(url: String):VideoInfoCache?{
            return videoInfoCache[url]
        }

        /**
         * Builds the page key by appending the id, so id 7 gives "videoPage7"; getCacheVideoList
         * depends on this exact format.
         */
        fun getVideoPageKey(id:Long):String{
            return "videoPage$id"
        }


        /**
         * Collects the cached entries for the next, current and previous page, in that order, and
         * skips keys that are missing, so the result holds 0 to 3 items. For id 5 it looks up
         * videoPage6, videoPage5 and videoPage4; if only 5 and 4 are cached it returns [entry5,
         * entry4]. Long arithmetic wraps, so id Long.MAX_VALUE asks for the Long.MIN_VALUE key as
         * its "next" page.
         */
        fun getCacheVideoList(id:Long):MutableList<VideoInfoCache>{
            val list = mutableListOf<VideoInfoCache>()
            val key2 = getVideoPageKey(id + 1)
            videoInfoCache[key2]?.let {
                list.add(it)
            }
            val key1 = getVideoPageKey(id)
            videoInfoCache[key1]?.let {
                list.add(it)
            }

            val key = getVideoPageKey(id - 1)
            videoInfoCache[key]?.let {
                list.add(it)
            }
            return list
        }
    }

    /**
     * Adapter position of the item treated as active. onPageScrolled updates it, the USER_UPDATE
     * observer and the auto-scroll completion logic read it, and the list restart resets it to 0.
     */
    var currentPage = 0

    /**
     * 逻辑处理
     */
    private val viewModel: SmallVideoViewModel by viewModels()
    /**
     * Compared against "type_game" and "main_page" in initData and onResume; the default null
     * matches neither, so those branches take their default paths.
     */
    private var mCurrentPageType: String? = null
    /**
     * Selects behaviour in several places: the tip click listener is skipped at 2,
     * getLotiDialogList returns early at 0, and turnToDetail maps 0, 2, 5, 6 and 8 to different
     * close flags, URLs or page openings.
     */
    private var mCurrentPageCoords: Int = 0

    /**
     * 布局文件
     */
    private lateinit var mContentView: View

    /**
     * RecyclerView
     */
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Adapter
     */
    private lateinit var mAdapter: SmallVideoAdapter

    /***
     * 当前播放位置
     */
    private var mCurPosition: Int = 0
    /***
     * 之前播放位置
     */
    private var mOldPosition: Int = -1
    /**
     * The item whose player is currently active. Its onPause or release callbacks are invoked
     * before it is replaced or dropped, so at most one item is tracked at a time.
     */
    private var videoTemp: AdVideoBean? = null
    /**
     * 数据Repository
     */
    private lateinit var mRepository: NewsInfoRepository
    /**
     * Nullable helper slot; nothing in this class assigns it.
     */
    var popUtils:PopUtils? = null

    /**
     * Lazy, so requireActivity runs only on first use. That first use must happen while the
     * fragment is attached, or requireActivity throws IllegalStateException.
     */
    private val bottomPopWindow: BottomPopWindow by lazy {

        BottomPopWindow(requireActivity(),this)
    }
    /**
     * 当前数据
     */
    private val videoList = mutableListOf<AdVideoBean>()
    var itemNum: Int = 0
    var guessTipsShow = false
    var commentTipsShow = false
    var guessTips = false
    var redPopupShowTime = 0
    private var backupPage =1
    var danSetData:DanSetData? = null
    /**
     * Refilled by the RERWARD_TIME_WINDOW_HOUR observer with at most 24 entries.
     */
    var tmpDanHourData = mutableListOf<RewardData>()
    var dialogUtils:RewardDetailDialog? = null
    var newAdLongClickTipData: MutableList<String>? = null
    var newLotiDialogTipList: MutableList<String>? = null
    var isNewTancheng: Boolean = false
    var commentRateScDialog: Dialog? = null
    var isNewCommentRateSc:Int = 0
    var wifiRate = true
    var skipAd = false
    /**
     * Plain defaults, none of which is changed anywhere in this class.
     */
    var commentShowTime = 120
    var loadCommentTime = 0
    val headerList = mutableListOf<LotiTipData>()
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException, which is why every view setup runs from onViewCreated
     * or later.
     */
    lateinit var binding: FragmentSmallVideoBinding
    var toTop: View? = null
    var toBottom: View? = null
    var toFront: View? = null
    var autoShowDay = 0
    /**
     * Cancelled and set to null in onDestroy.
     */
    var refreshPageTask: Job?=null

    /**
     * 为了控制广告间隔，记录不是广告的视频个数
     * 必须要个数>1，且是3的倍数的时候加广告
     */
    var videoAdHandle = 0

    /**
     * Inflates through the single-argument binding call, so no parent is passed at inflation. The
     * root is also kept in mContentView, because onResume reads its visibility to decide between
     * releasing the player and preloading.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // 绑定时缺少任一必需的控件会抛出 NullPointerException
        binding = FragmentSmallVideoBinding.inflate(inflater)
        mContentView = binding.root
        return mContentView
    }

    /**
     * initView must run first because it assigns mRecyclerView and mAdapter and registers the
     * observers that later code relies on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化 View
        initView()
        isNewCommentRateSc = KeyValueUtils.getInt(NEW_COMMENT_RATE_SC,0)
        // Only the stored values 1 to 4 send the event; 0, which is also the read default, and
        // every other value send nothing.
        when(isNewCommentRateSc){
            1,2,3,4 -> {
                eventManager.sendCountAll("ShowCommentRateSc")
            }
        }
        if (mCurrentPageCoords != 2){
            // The safe call returns null when the stored list itself is null, and null == true is
            // false. So the listener is attached only for a non-null empty list. It replaces any
            // click listener already set on the main view.
            if (UserInfoUtils.getNewLotiTipList()?.isNullOrEmpty() == true) {
                KuMeiGlobal.getMainV()?.setOnClickListener {
                    setNewCollectionTipViewTask()
                }
            }
        }
    }

    /**
     * Registration happens before any view exists; the matching unregister is in onDetach, not
     * onDestroy.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        RxBus.register(this)
    }

    /**
     * Picks the header style from GUIDE_UI_IV, which defaults to "one". Several branches also
     * advance shared or stored state, so calling this twice in a row can show different styles.
     */
    private fun setTopBg(){
        val guideUiIv = KeyValueUtils.getString(GuideView.GUIDE_UI_IV,"one")

        // The "four" scheme uses black header assets. Only when HAS_POP_UP_CHARGE is set does it
        // also alternate on RedPointUtils.sourceType.
        if (guideUiIv == "four"){
            binding.topMask.setBackgroundResource(R.drawable.main_header_top_black_bg)
            binding.homeTopDan.setTextColor(Color.WHITE)
            binding.topDanIv.hide()
            binding.homeTopDan.drawableTop(R.drawable.black_danxia_icon)
            if (KeyValueUtils.getBoolean(GuideView.HAS_POP_UP_CHARGE,false)){
                binding.topEnv.hide()
                binding.topEnv.setImageResource(R.drawable.black_charging_env_bg)
                // sourceType is shared static state. A value of 0 applies the yellow mask and
                // moves to 1; a value of 1 applies black and resets to 0; any other value leaves
                // the style and the counter unchanged.
                when(RedPointUtils.sourceType){
                    0 ->{
                        binding.topMask.setBackgroundResource(R.drawable.main_header_top_yellow_bg)
                        binding.homeTopDan.setTextColor(Color.WHITE)
                        binding.topDanIv.hide()
                        binding.homeTopDan.drawableTop(R.drawable.black_danxia_icon)
                        RedPointUtils.sourceType++
                    }
                    1 -> {
                        binding.topMask.setBackgroundResource(R.drawable.main_header_top_black_bg)
                        binding.topEnv.hide()
                        binding.homeTopDan.setTextColor(Color.WHITE)
                        binding.topDanIv.hide()
                        binding.homeTopDan.drawableTop(R.drawable.black_danxia_icon)

                        RedPointUtils.sourceType = 0
                    }
                    else -> {}
                }
            }
        } else if (guideUiIv == "three"){
            binding.topMask.setBackgroundResource(R.drawable.main_header_top_white_bg)
            binding.topDanIv.hide()
            binding.topEnv.show()

            // Each call applies the stored variant and saves the next one, so the styles cycle 1 →
            // 2 → 0 → 1 across calls. With nothing stored, the default 1 shows the black variant
            // and stores 2; the next call shows the black-fist variant and stores 0.
            when (KeyValueUtils.getInt(GuideView.GUIDE_UI_THREE_TYPE,1)){
                0 -> {
                    binding.topMask.setBackgroundResource(R.drawable.main_header_top_white_bg)
                    binding.topDanIv.hide()
                    binding.topEnv.show()
                    binding.topEnv.setImageResource(R.drawable.chaging_energy_icon)
                    binding.homeTopDan.drawableTop(R.drawable.white_dandan_icon)
                    binding.homeTopDan.setTextColor(Color.WHITE)
                    KeyValueUtils.saveInt(GuideView.GUIDE_UI_THREE_TYPE,1)

                }
                1 -> {
                    binding.topMask.setBackgroundResource(R.drawable.main_header_top_black_bg)
                    binding.topDanIv.hide()
                    binding.topEnv.show()
                    binding.topEnv.setImageResource(R.drawable.black_charging_energy_icon)
                    binding.homeTopDan.drawableTop(R.drawable.black_danxia_icon)
                    binding.homeTopDan.setTextColor(Color.WHITE)
                    KeyValueUtils.saveInt(GuideView.GUIDE_UI_THREE_TYPE,2)
                }
                2 -> {
                    binding.topMask.setBackgroundResource(R.drawable.main_header_top_black_fist_bg)
                    binding.topDanIv.hide()
                    binding.topEnv.show()
                    binding.topEnv.setImageResource(R.drawable.chargin_energy_black_icon)
                    binding.homeTopDan.drawableTop(R.drawable.black_dandan_icon)
                    binding.homeTopDan.setTextColor(Color.BLACK)
                    KeyValueUtils.saveInt(GuideView.GUIDE_UI_THREE_TYPE,0)
                }
                else -> {}
            }

        } else {
            binding.topMask.setBackgroundResource(R.drawable.main_header_top_white_bg)

            binding.topDanIv.show()
            binding.topEnv.show()
            // Values 0 and 2 both end at 1: a 2 is first reset to 0 and then incremented. A value
            // of 1 shows the white style and resets to 0. Any other value keeps the white mask
            // with both icons shown from the lines above.
            when(RedPointUtils.sourceType){
                0,2 ->{
                    if (RedPointUtils.sourceType == 2) RedPointUtils.sourceType = 0
                    binding.topEnv.show()
                    binding.topMask.setBackgroundResource(R.drawable.main_header_top_black_fist_bg)
                    binding.topDanIv.hide()
                    binding.homeTopDan.setTextColor(Color.BLACK)
                    binding.homeTopDan.drawableTop(R.drawable.black_dandan_icon)
                    RedPointUtils.sourceType++
                }
                1 -> {
                    binding.topMask.setBackgroundResource(R.drawable.main_header_top_white_bg)
                    binding.topEnv.show()
                    binding.topDanIv.show()
                    binding.homeTopDan.setTextColor(Color.WHITE)
                    binding.homeTopDan.drawableTop(R.drawable.white_dandan_icon)
                    RedPointUtils.sourceType = 0
                }
                else -> {}
            }
        }
    }

    /**
     * Set to false when the adapter reports a new item while the fragment is not resumed.
     */
    private var isPlayNow = false

    /**
     * Order matters here: the header is styled first, then the adapter is created and attached,
     * and only then are the seed item and the data observers added.
     */
    @SuppressLint("SetTextI18n")
    private fun initView(){

        setTopBg()

        mRecyclerView = binding.recyclerView
        // With nested scrolling disabled, the list does not pass scroll deltas to a
        // nested-scrolling parent.
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter callback passes a list of items. When the fragment is resumed, the
            // previous item is paused and the first element becomes the tracked one; when it is
            // not resumed, the old reference is kept. An empty list would make first() throw
            // NoSuchElementException.
            mAdapter = SmallVideoAdapter(mCurrentPageType,{
                if (this@SmallVideoFragment.isResumed) {
                    videoTemp?.onPause?.invoke()
                    videoTemp = it.first()
                } else {
                    isPlayNow = false
                }
            },
                    onItemAdClick = { admodel ->
                        activity?.let {
                            lifecycleScope.launchWhenResumed {
                                delay(100)

                            }
                        }

                    })
            mRecyclerView.adapter = mAdapter
            // Tells RecyclerView that adapter content changes do not change its own size, so it
            // can skip a full relayout on item updates.
            setHasFixedSize(true)
        }
        // One-time flag. It is written to AdConfig.ONE on the first run, so on later runs the
        // stored value is no longer 0 and RxBus.setOneAd is skipped.
        if (MmkvUtils.decodeInt(IS_OPEN_FIRST_AD) == 0){
            MmkvUtils.setInt(IS_OPEN_FIRST_AD, AdConfig.ONE)
            RxBus.setOneAd()
        }

        // 初始化 Repository
        mRepository = NewsInfoRepository()
        MmkvUtils.setInt("RepositoryInit",1)

        // The seed item is appended before initData registers observers, so the USER_UPDATE lookup
        // at currentPage 0 can find a holder.
        initSwipeToLoad()
        initData()
    }

    /**
     * Can run before initView: the isInitialized guard skips the RecyclerView when it was never
     * assigned. It re-enables layout, sends an event whose name includes the page type (a null
     * type becomes the text "null"), and detaches this fragment from the USER_UPDATE channel.
     * onDestroy calls it.
     */
    fun close() {
        if (::mRecyclerView.isInitialized) {
            mRecyclerView.suppressLayout(false)
        }

        eventManager.sendCount("Close${mCurrentPageType}")
        // 获取 LiveDataBus
        LiveDataBus.get().with(USER_UPDATE).removeObserver(this)
    }

    private fun initData() {
        //回显
        val popInstallData = RxBus.getInstallPopData()
        // "type_game" shows the coin count with a unit label, while other types animate the money
        // value. Both paths are then followed by withNumber with the SpUtils energy value, which
        // becomes the number set on the view last.
        when (mCurrentPageType) {
            "type_game" -> {
                binding.topCurMoney.text = "${popInstallData.coins}"
                binding.topCurMoneyUnit.text = "金币"
            }
            else -> {
                binding.topCurMoney.withNumber(popInstallData.money)
                binding.topCurMoney.start()
            }
        }
        binding.topCashBg.hide()
        binding.topCurMoney.apply{
            this.withNumber(SpUtils.getCurrentEnergyKeep())
            this.start()
        }
        // The stored count is pushed through setLotiViewData, which also recomputes autoShowDay.
        lotiCount =  UserInfoUtils.getLotiCount()
        setLotiViewData(lotiCount.toString(),isBigger = false, from = "onCreateView")
        // getLotiDialogList starts its own coroutine, so this outer one only delays the request
        // until the lifecycle reaches STARTED.
        lifecycleScope.launchWhenStarted {
            getLotiDialogList()
        }

        lifecycleScope.launch {
            // This is the Android format-args overload of getString, so "30" is substituted only
            // where the resource text has a placeholder. The result must parse as whole seconds or
            // toInt throws NumberFormatException. If it resolves to "30", the delay is 30 × 1000 =
            // 30000 ms; the Long multiply keeps large values from overflowing Int.
            loadCommentTime = getString(R.string.loadCommentTime,"30").toInt()
            delay(loadCommentTime.toLong() * 1000L)
            val newTanchengType = getString(R.string.is_new_tancheng, "0")
            // After the delay, only "1" picks the alternate image and sets isNewTancheng; "0" and
            // anything else fall back to the default image.
            when (newTanchengType) {
                "0" -> {
                    fadTancheng?.setImageResource(R.drawable.easy_tem_one)
                    isNewTancheng = false
                }
                "1" -> {
                    fadTancheng?.setImageResource(R.drawable.good_nice_icon)
                    isNewTancheng = true
                }
                else -> {
                    fadTancheng?.setImageResource(R.drawable.easy_tem_one)
                    isNewTancheng = false
                }
            }
        }

        //设置关闭ICON
        when(getString(R.string.start_dialog_close_type, "1")){
            "1" -> {
                // The same format-args getString is used here. "1" selects the bounce close icon
                // and any other value the bar icon; the install close icon just below follows the
                // same rule.
                startDialogCloseIcon = R.drawable.bounce_dialog_close_bg
            }
            else -> {
                startDialogCloseIcon = R.drawable.bar_close_more
            }
        }
        //设置关闭ICON
        when(getString(R.string.ye_install_close_type, "1")){
            "1" -> {
                yeInstallCloseIcon = R.drawable.bounce_dialog_close_bg
            }
            else -> {
                yeInstallCloseIcon = R.drawable.bar_close_more
            }
        }
        LiveDataBus.get().with(USER_UPDATE).observe(viewLifecycleOwner) {
            // The nullable cast gives null when no holder is bound at currentPage, for example
            // when it is off-screen, and setViewData then receives null. A holder of another type
            // would throw ClassCastException.
            val holder =
                    mRecyclerView.findViewHolderForAdapterPosition(currentPage) as SmallVideoAdapter.VH?
            setViewData(holder,"loginRepository")
        }

        LiveDataBus.get().with(RERWARD_TIME_WINDOW_HOUR).observe(viewLifecycleOwner){
            when (it) {
                is ApiResponse.Success -> {
                    val rewardData = it.data
                    // Cleared only on Success, so stale entries never mix with new ones, while an
                    // Error leaves the previous list in place. A 30-entry response keeps indices 0
                    // to 23, so 24 entries remain.
                    tmpDanHourData.clear()
                    if (rewardData.isNullOrEmpty().not()) {
                        rewardData.forEachIndexed { index, rewardData ->
                            if (index < 24) {
                                tmpDanHourData.add(rewardData)
                            }
                        }
                    }
                }
                is ApiResponse.Error -> {

                }
            }
        }


        /**
         * 获取当前活跃用户量
         */
        LiveDataBus.get().with(AWARD_MONEY_USER_COUNT).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> {
                    // A null data object renders the literal text "null" through the string
                    // template.
                    binding.botRightConNum.text = "${it.data?.g1}"
                }
                is ApiResponse.Error -> {
                }
            }
        }


        /**
         * 返回到游戏路由
         */
        LiveDataBus.get().with(GAME_SLIDE).observe(viewLifecycleOwner) {
            // Acts only while the fragment is visible and the event's value is "Page". It opens a
            // new instance of this fragment and then calls clear on the event object.
            if (this.isVisible && it?.get() == "Page") {
                openNewPage(
                        SmallVideoFragment(),
                        KEY_GAME_USING,
                        VIDEO_TYPE
                )
                it?.clear()
            }
        }

        /**
         * 首页core
         */
        LiveDataBus.get().with(MEI_REWARD_INIT_CORE).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> {
                    // Initialisation is skipped when KuMeiGlobal.getKey returns null.
                    KuMeiGlobal.getKey()?.let { info ->
                        MeiYunArgumentMgr.getInstance().init(requireActivity(),
                                info.toMutableList()
                        )
                    }
                }
                is ApiResponse.Error -> {
                }
            }
        }
        // These requests are issued after the hour-window observer is registered, so their results
        // can reach the observers above.
        viewModel.getRewardWindowDan(isNeedAllData = false)
        viewModel.stDayHour()
        /**
         * 以次挑战成功
         */
        LiveDataBus.get().with(REWARD_GOOD_AND_GOOD).observe(viewLifecycleOwner) {
            // The response is the second element of the pair. Success shows a coin toast and Error
            // shows the status message.
            val rewardResponse = it.second
            when (rewardResponse) {
                is ApiResponse.Success -> {
                    ToastUtils.showFunnyToast(rewardResponse.data.coins)
                }
                is ApiResponse.Error -> {
                    ToastUtils.showToast(rewardResponse.statusMsg)
                }
            }
        }

        // The click outcome depends on the current autoScrollSwitch mode and the switch's checked
        // state after the click. In mode "1", unchecking clears the mode, greys the stroke and
        // chains playback through completion; checking restores mode "1" with an orange stroke. In
        // mode "2" the click only toggles between "" and "2". In any other mode the click changes
        // nothing.
        binding.autoScrollSwitch.setOnClickListener {
            when (autoScrollSwitch) {
                "1" -> {
                    when (binding.autoScrollSwitch.isChecked) {
                        false -> {
                            autoScrollSwitch = ""
                            binding.autoScrollSwitch.isChecked = false
                            binding.autoScrollSwitch.mColorStrokeOn = Color.parseColor("#A4A4A4")
                            KuMeiGlobal.getMainV()!!.scrollToPosition(currentPage)
                            val holder =
                                    binding.recyclerView.findViewHolderForAdapterPosition(
                                            currentPage
                                    ) as SmallVideoAdapter.VH
                            // The non-null cast throws when no holder is bound at currentPage.
                            holder.curVideoView.start()

                            // Looping is turned off so the completion listener below can fire at
                            // the end of the video.
                            holder.curVideoView.setLooping(false)

                            holder.curVideoView.setOnCompletionListener {
                                mainScope.launchWhenResumed {

                                    KuMeiGlobal.getMainV()!!.scrollToPosition(currentPage)

                                    lifecycleScope.launchWhenResumed {
                                        delay(100)
                                        // Checks whether the last fully visible row is the final
                                        // list index. With 5 items and last visible index 4, 5 - 1
                                        // == 4, so the list is rebuilt and, 200 ms later, scrolled
                                        // back to 0 with the header restyled; otherwise it
                                        // smooth-scrolls to currentPage.
                                        if (videoList.size - 1 == (KuMeiGlobal.getMainV()!!.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()) {
                                            backupPage = 1
                                            setViewTask(isClose = false, removeFirst = true, from = "AutoScroll")
                                            lifecycleScope.launch {
                                                delay(200L)
                                                currentPage = 0
                                                videoTemp = null
                                                KuMeiGlobal.getMainV()?.scrollToPosition(currentPage)

                                                binding.topMask.setBackgroundResource(R.drawable.main_header_top_white_bg)
                                                binding.topDanIv.hide()
                                                binding.topEnv.show()

                                                // This is the same stored-variant rotation as the
                                                // "three" scheme in setTopBg, so each restart also
                                                // advances GUIDE_UI_THREE_TYPE.
                                                when (KeyValueUtils.getInt(GuideView.GUIDE_UI_THREE_TYPE,1)){
                                                    0 -> {
                                                        binding.topMask.setBackgroundResource(R.drawable.main_header_top_white_bg)
                                                        binding.topDanIv.hide()
                                                        binding.topEnv.show()
                                                        binding.homeTopDan.drawableTop(R.drawable.white_dandan_icon)
                                                        binding.homeTopDan.setTextColor(Color.WHITE)
                                                        KeyValueUtils.saveInt(GuideView.GUIDE_UI_THREE_TYPE,1)

                                                    }
                                                    1 -> {
                                                        binding.topMask.setBackgroundResource(R.drawable.main_header_top_black_bg)
                                                        binding.topDanIv.hide()
                                                        binding.topEnv.show()
                                                        binding.homeTopDan.drawableTop(R.drawable.black_danxia_icon)
                                                        binding.homeTopDan.setTextColor(Color.WHITE)
                                                        KeyValueUtils.saveInt(GuideView.GUIDE_UI_THREE_TYPE,2)
                                                    }
                                                    2 -> {
                                                        binding.topMask.setBackgroundResource(R.drawable.main_header_top_black_fist_bg)
                                                        binding.topDanIv.hide()
                                                        binding.topEnv.show()
                                                        binding.homeTopDan.drawableTop(R.drawable.black_dandan_icon)
                                                        binding.homeTopDan.setTextColor(Color.BLACK)
                                                        KeyValueUtils.saveInt(GuideView.GUIDE_UI_THREE_TYPE,0)
                                                    }
                                                    else -> {}
                                                }                                            }
                                        } else {
                                            KuMeiGlobal.getMainV()!!.smoothScrollToPosition(
                                                    currentPage
                                            )
                                        }

                                    }
                                }
                            }
                        }
                        true -> {
                            autoScrollSwitch = "1"
                            binding.autoScrollSwitch.isChecked = true
                            binding.autoScrollSwitch.mColorStrokeOn = Color.parseColor("#FFAB57")
                        }
                    }
                }
                "2" -> {
                    when (binding.autoScrollSwitch.isChecked) {
                        false -> {
                            autoScrollSwitch = ""
                            binding.autoScrollSwitch.isChecked = false
                        }
                        true -> {
                            autoScrollSwitch = "2"
                            binding.autoScrollSwitch.isChecked = true
                        }
                    }
                }
            }
        }

    }

    /**
     * Repeats one fixed character slipCount times, so 3 gives a three-character string. Zero
     * returns "" early, and a negative count makes repeat run zero times, which also gives "".
     */
    fun randomSlip(slipCount: Int): String {
        val builder = StringBuilder()
        if (slipCount == 0)
            return ""
        else
            repeat(slipCount) {
                builder.append("左")
            }
        return builder.toString()
    }

    /**
     * Same construction as randomSlip with a different character; 0 or a negative count gives "".
     */
    fun randomAdUp(slipCount: Int): String {
        val builder = StringBuilder()
        if (slipCount == 0)
            return ""
        else
            repeat(slipCount) {
                builder.append("上")
            }
        return builder.toString()
    }

    var maxFlowExp: Long = 0
    var currentAdTip:String? = null
    var currentAdTip2:String? = null

    /**
     * 释放播放器
     */
    private fun releaseMediaPlayer(isRelease: Boolean = true) {
        // Does nothing when no item is tracked. Otherwise true calls release and false calls
        // onPause, and in both cases the reference is cleared, so the next adapter callback does
        // not pause that item again.
        if (videoTemp != null) {
            if (isRelease) {
                videoTemp?.release?.invoke()
            } else {
                videoTemp?.onPause?.invoke()
            }
            videoTemp = null
        }
    }


    fun checkRedPoint(){
        if (!UserInfoUtils.getIsRegisterAward()) {
            lifecycleScope.launchWhenResumed {
                delay(100)
            }
        }
    }


    /**
     * resetPage runs first so logged-out state is cleared before anything else. A GONE content
     * view releases the player, while a visible "main_page" preloads an ad.
     */
    override fun onResume() {
        super.onResume()
        resetPage()
        if (mContentView.visibility == View.GONE) {
            releaseMediaPlayer()
        } else {
            if (mCurrentPageType == "main_page" && mContentView.visibility==View.VISIBLE)loadBigAdPreLoad()
        }
        // The request is repeated on every resume until storage holds the marker string
        // "firstJsonJs" under the key of the same name.
        if (!TextUtils.equals(KeyValueUtils.getString("firstJsonJs",""), "firstJsonJs")) {
            viewModel.firstJsonJs(from = "MainSmallVideo")
        }

    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
    }

    var mainContainerShow = true
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Pausing with false keeps the player reusable instead of releasing it, but the tracked
     * reference is dropped.
     */
    override fun onPause() {
        super.onPause()
        releaseMediaPlayer(false)
    }

    /**
     * The pending bottomRunnable is removed first so it cannot fire after a page change. The
     * method returns early when the position equals mOldPosition, which starts at -1.
     */
    override fun onPageSelected(position: Int, isBottom: Boolean, type: Boolean) {
        mHandler.removeCallbacks(bottomRunnable)
        mCurPosition = position
        if (mCurPosition == mOldPosition) {
            return
        }
    }

    /**
     * Bound to the main looper. onDestroy removes all of its callbacks and messages by passing
     * null.
     */
    val mHandler = Handler(Looper.getMainLooper())


    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, isLeft: Boolean) {
        // Keeps currentPage in step with scrolling, and the USER_UPDATE observer and auto-scroll
        // use that value.
        currentPage = position
    }

    fun getViewHeight(view: View): Boolean {
        // Only VISIBLE gives true; INVISIBLE and GONE both give false, and the view's size is not
        // consulted.
        return view.visibility == View.VISIBLE
    }


    override fun onInViewVisible(pos: Int, isBottom: Boolean) {
        // Negative positions are ignored. The call with true resolves to the overload that takes
        // noToast, not the parameterless storage-permission check.
        if (pos < 0) return
        checkPermission(true)
    }

    override fun onInViewGone(pos: Int, isBottom: Boolean) {
        // Same guard and the same overload as onInViewVisible.
        if (pos < 0) return
        checkPermission(true)
    }




    /**
     * 任务四随机结束后是否需要继续弹窗
     */
    var first500 = true

    /**
     * initSwipeToLoad
     */
    private fun initSwipeToLoad() {
        // Builds a single sample bean with fixed values, converts it and appends it to videoList,
        // so each call adds one more copy. currentPage is reset to 0, the list smooth-scrolls to
        // the adapter's last item, and the adapter is told the whole data set changed.
        val smallVideoBean = SmallVideoBean(
                "",
                2,
                0,
                "0",
                1575957819,
                2,
                "",
                0,
                "",
                "https://media.example/resources/video/sample.mp4",
                35333519,
                "vDuFD6Z9",
                0,
                0,
                "",
                "",
                "https://media.example/resources/video/sample.mp3",
                false,
                "https://img.zol.com.cn/sjbizhi/images/6/360x640/1433839722426.jpg", "", null,
                0L
        )
        currentPage = 0

        videoList.add(smallVideoBean.toNewsInfoBean())
        mAdapter.itemCount?.let { mRecyclerView.smoothScrollToPosition(it - 1) }
        mRecyclerView.adapter?.notifyDataSetChanged()
    }




    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.two_three_iv -> {
            }

        }
    }

    var lpss: ViewGroup.LayoutParams? = null


    var tipCliCount = 0

    var isToSubscription: Boolean = false
    var lotteryKeyCount = 0

    var lotteryHasFinish: Boolean = false

    var sampleTriggerTime = 0

    /**
     * Stores the rate, then does nothing when the rate is exactly 1 and either the key parses to
     * 3.0 or more (an unparsable key counts as 4.0) or lotteryKeyCount is at least 2. For key
     * "2.5", count 0 and rate 1, neither limit is met, so it proceeds: maxDanLotteryCount 3
     * becomes 2 and the bottom pop-up is opened.
     */
    override fun onCurLotteryOpt(rate: Float, from: String?) {
        curLotteryRate = rate
        if (((UserInfoUtils.getKey().toDoubleOrNull()?:4.0) >= 3.0 || lotteryKeyCount >= 2) && curLotteryRate == 1f){
        } else {
            if (maxDanLotteryCount > 0) {
                --maxDanLotteryCount
                lifecycleScope.launchWhenResumed {
                    if (lotteryKeyCount >= 1) {
                        // The extra 1200 ms wait applies only after at least one key has been
                        // counted.
                        delay(1200)
                    }
                    // Mode "1" stops without opening anything, mode "2" opens the pop-up after
                    // 1500 ms in a separate coroutine, and any other value opens it at once.
                    when (autoOpenTkDiamond) {
                        "1", "2" -> {
                            if (autoOpenTkDiamond == "1") {
                                return@launchWhenResumed
                            } else {
                                lifecycleScope.launch {
                                    delay(1500)
                                    bottomPopWindow.autoOpenTk()
                                }
                            }
                        }
                        else -> {
                            bottomPopWindow.autoOpenTk()
                        }
                    }
                }
            }
        }


    }

    var count = 0
    /**
     * Unregisters from RxBus here, matching the registration in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        RxBus.unregister(this)
    }

    var last = 0
    /**
     * Handler work is removed before close() runs, then every job is cancelled and nulled so a
     * late resume cannot restart it. The stored dialog entry is removed from the RxBus map
     * whenever the map is non-empty, but it is dismissed only if it is an AlertDialog that is
     * still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        close()
        timerJob?.cancel()
        tLightJob?.cancel()
        fingerJob?.cancel()
        fingerJob=null
        fingerGuideJob?.cancel()
        timerJob=null
        lotteryJob?.cancel()
        refreshPageTask?.cancel()
        refreshPageTask = null
        lotteryJob = null
        tLightJob=null
        showPointsJob?.cancel()
        showPointsJob=null
        if (RxBus.getPreOpenHuMap().isNullOrEmpty().not()) {
            val dialogRef = RxBus.getPreOpenHuMap().remove(HU_MAP_KEY)
            val dialog = dialogRef?.get()
            if (dialog is AlertDialog && dialog.isShowing) {
                val realDialog = dialog
                realDialog.dismiss()
            }
        }
        RxBus.setCachedToQmy(false)
        gcHandler?.removeCallbacksAndMessages(null)
        gcHandler  = null
    }
    private var tLightJob: Job? = null
    private var timerJob: Job? = null

    /**
     * Returns true when the package manager resolves the name and false on NameNotFoundException;
     * any other exception propagates to the caller.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        try {
            val packageManager = context.packageManager
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    var curLotteryRate = 1f

    var sampleCount = ""


    var lotteryTimeS = 2

    var showPoints = false

    var TestPages = false

    var isFirstShowItem = true
    var firstShowItemOfVideo = 0
    var firstShowItemOfAd = 0

    private var fingerJob: Job? = null

    /**
     * showClose starts at 1, becomes 2 when the URL ends with "#hideBtn", and is then overridden
     * by coordinate 5 (giving 0) or 6 (giving 3). Coordinate 2 swaps in the stored video URL. Only
     * coordinates 0, 6 and 8 open a page. The page tag is the hash of the URL that was passed in,
     * not of the substituted one, and SMALL_VIDEO_ANIM values "2" to "5" choose the transition,
     * with anything else using the default.
     */
    fun turnToDetail(
        videoUrl:String
    ){
        var showClose = 1
        var remarkUrl = videoUrl
        // The length guard keeps the substring start from going negative for URLs shorter than the
        // 8-character suffix. For "abc#hideBtn" at coordinate 0, the result is showClose 2.
        if (remarkUrl.length >= 8 && remarkUrl.substring(remarkUrl.length - 8, remarkUrl.length) == "#hideBtn") showClose = 2
        if (mCurrentPageCoords == 5) showClose = 0
        if (mCurrentPageCoords == 6) showClose = 3
        if (mCurrentPageCoords==2) remarkUrl = UserInfoUtils.getVideoFromUrl()
        when(mCurrentPageCoords){
            0,6 -> {
                openNewPage(
                        NewsDetailFragment.newInstance(remarkUrl, true, showClose),
                        videoUrl.hashCode().toString(),
                        when(MmkvUtils.getString(SMALL_VIDEO_ANIM, "1")){
                            "2"->VIDEO_TYPE_BIG
                            "3"->VIDEO_TYPE_SMALL
                            "4"->VIDEO_TYPE_CENTER
                            "5"->VIDEO_TYPE_NORMAL
                            else-> VIDEO_TYPE
                        },
                        isTask = true
                )
            }

            8 -> {
                openNewPage(
                        NewsDetailFragment.newInstance(remarkUrl, true, showClose),
                        videoUrl.hashCode().toString(),
                        when(MmkvUtils.getString(SMALL_VIDEO_ANIM, "1")){
                            "2"->VIDEO_TYPE_BIG
                            "3"->VIDEO_TYPE_SMALL
                            "4"->VIDEO_TYPE_CENTER
                            "5"->VIDEO_TYPE_NORMAL
                            else-> VIDEO_TYPE
                        },
                        isTask = true
                )
            }
        }

    }


    override fun onMDialogDismiss() {
        super.onMDialogDismiss()

    }

    fun autoGetCashBoxTask() {
        if (MmkvUtils.decodeBoolean(AUTO_CASH_TIMER_POINT_ON)) {
        }
    }

    var killingJob: Job? = null
    /**
     * Safe to call repeatedly; when no job is set, cancel is skipped.
     */
    fun cancelKillingWork() {
        killingJob?.cancel()
        killingJob = null
    }

    fun setWifJinImage(from: String? = "") {
        // Runs only for the empty-string default; a null argument skips the whole body. The count
        // passed on is the stored mine cache, since healthStayLeft is always 0, and the global
        // danMax is used as the threshold input.
        if (from == "") {
            val healthStayLeft = 0f
            val healthWifiJinImageCover =
                    Calendar.getInstance()[Calendar.DAY_OF_YEAR].toString()
            if ("" != healthWifiJinImageCover) {
            } else {
                val cash = CalculationTool.getWifiRate(
                        "",
                        UserInfoUtils.getKey()
                )
            }
            val danMax = KuMeiGlobal.danMax
            val danNum = ((healthStayLeft.toInt()) + UserInfoUtils.getMineCach())
                    .toLong()
            getWifiDanNum(danMax, danNum)
        }
    }

    /**
     * 领距离任务c包东
     *
     * @param num
     * @param needRed
     * @return
     */
    private fun getWifiDanNum(
            num: Long,
            needRed: Long
    ): Int {
        // Loads the stored threshold list, turns num into a 1-based level with getDanNums, then
        // compresses that level by the digit count of needRed with countDanLevelNum.
        val danNums = KeyValueUtils.getJsonList(
                DAN_KEY_LIST,
                RewardData::class.java
        )
        return countDanLevelNum(getDanNums(num, danNums), needRed)
    }

    /**
     * 获取段位红包
     */
    private fun getDanNums(
            num: Long,
            danNums: List<RewardData>
    ): Int {
        // Returns the 1-based index of the first threshold whose coins are at least num, the list
        // size when num exceeds the last threshold, and 1 for an empty list. With thresholds [100,
        // 500, 1000], num 600 gives 3, num 50 gives 1 and num 2000 gives 3. A null coins value
        // makes !! throw.
        var countDan = 1
        if (danNums.isNotEmpty() && num > danNums.last().coins!!) {
            countDan = danNums.size
        } else {
            if (!danNums.isNullOrEmpty()) {
                for (position in danNums.indices) {
                    val rewardData = danNums[position]
                    if (num <= rewardData.coins!!) {
                        if (position == 0) {
                            countDan = 1
                        } else {
                            countDan = position + 1
                        }
                        break
                    }
                }
            }
        }
        return countDan
    }

    private fun countDanLevelNum(level: Int, needRed: Long): Int {
        // The number of characters in needRed picks a table. For example, 2500 has 4 characters,
        // so level 12 maps to 4. A level not listed in the chosen table falls through to the final
        // return of the level itself; for instance, 3 characters with level 50 gives 50. A minus
        // sign counts as a character, and lengths 1, 2 or above 11 return the level unchanged.
        when (needRed.toString().length) {
            3 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8 -> return 3
                    9, 10, 11, 12 -> return 4
                    13, 14, 15, 16, 17, 18 -> return 5
                    19, 20, 21, 22, 23, 24 -> return 6
                    25, 26, 27, 28, 29, 30, 31, 32, 33 -> return 7
                    34, 35, 36, 37, 38, 39, 40, 41, 42 -> return 8
                    43 -> return 9
                }
            }
            4 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9 -> return 3
                    10, 11, 12, 13, 14 -> return 4
                    15, 16, 17, 18, 19 -> return 5
                    20, 21, 22, 23, 24, 25, 26 -> return 6
                    27, 28, 29, 30, 31, 32, 33, 34, 35, 36 -> return 7
                    37, 38, 39, 40, 41, 42, 43 -> return 8
                    44 -> return 9
                }
            }
            5 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9, 10, 11 -> return 3
                    12, 13, 14, 15, 16, 17, 18 -> return 4
                    19, 20, 21, 22, 23, 24, 25 -> return 5
                    26, 27, 28, 29, 30, 31, 32, 33, 34 -> return 6
                    35, 36, 37, 38, 39, 40, 41, 42, 43 -> return 7
                    44, 45 -> return 8
                }
            }
            6 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9, 10, 11, 12, 13 -> return 3
                    14, 15, 16, 17, 18, 19, 20, 21, 22 -> return 4
                    23, 24, 25, 26, 27, 28, 29, 30, 31 -> return 5
                    32, 33, 34, 35, 36, 37, 38, 39, 40, 41 -> return 6
                    42, 43, 44, 45 -> return 7
                }
            }
            7 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 -> return 3
                    16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 -> return 4
                    27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37 -> return 5
                    38, 39, 40, 41, 42, 43, 44, 45 -> return 6
                }
            }
            8 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> return 3
                    18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 -> return 4
                    31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41 -> return 5
                    42, 43, 44, 45 -> return 6
                }
            }
            9 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> return 3
                    20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33 -> return 4
                    34, 35, 36, 37, 38, 39, 40, 41, 42 -> return 5
                }
            }
            10 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> return 3
                    22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36 -> return 4
                    37, 38, 39, 40, 41, 42, 43 -> return 5
                }
            }
            11 -> {
                when (level) {
                    1 -> return 1
                    2, 3, 4 -> return 2
                    5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 -> return 3
                    24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39 -> return 4
                    40, 41, 42, 43 -> return 5
                }
            }
            else -> return level
        }
        return level
    }

    private fun resetPage(){
        // TextUtils.isEmpty treats both null and "" as logged out. In that case the cached sign
        // and user info is cleared in RxBus and storage, and the header amount is animated to 0
        // with an empty unit.
        val deviceId = KeyValueUtils.getString(ISLOGIN)
        if (TextUtils.isEmpty(deviceId)){
            RxBus.signInfo = null
            RxBus.userInfo = null
            binding.topCurMoney.withNumber(0f)
            binding.topCurMoney.start()
            binding.topCurMoneyUnit.text = ""
            KeyValueUtils.saveString(SIGN_INFO,"")
            KeyValueUtils.saveString(USER_INFO,"")
        }
    }

    /**
     * Default only; initData overwrites it with the stored count before it is first displayed.
     */
    var lotiCount = 2
    var dayLotiCount = 0

    /**
 * 比较两个时间
 *
 * @return date2 与 date1 相差的天数
 */
fun dateComper(date1: String?, date2: String?, format: String?): Int {
    // Both strings are parsed with the same pattern in Locale.US; a parse failure throws
    // ParseException. The millisecond difference is divided by 86,400,000, which fits in Int, and
    // truncated toward zero, so 36 hours gives 1, and -36 hours, where date2 is earlier, gives -1.
    val myFmt = SimpleDateFormat(format, Locale.US)
    val d1: Date = myFmt.parse(date1)
    val d2: Date = myFmt.parse(date2)
    val diff = d2.time - d1.time
    return (diff / (1000 * 60 * 60 * 24)).toInt()
}

    private fun getLotiDialogList() {
        // Coordinate 0 skips the request entirely. Otherwise the ViewModel call is deferred until
        // the lifecycle reaches CREATED.
        if (mCurrentPageCoords == 0) return
        lifecycleScope.launchWhenCreated {
            viewModel.getLotiDialogList()
        }

    }

    var adTipTask: Job?=null

    /**
     * Cancels the job but keeps the reference, so a later call cancels the same finished job
     * again, which has no effect.
     */
    fun toCancelAd(){
        adTipTask?.cancel()
    }

    var luckLogCacheAdId = -1

    var isTwoAd = false



    var typeTwoMap: MutableMap<String, Any?>? = null
    var typeOneMap: MutableMap<String, Any?>? = null



    // 随心控制动画
    var animShowKey = true

    /**
     * Stores the given text, retrying with "1" if the first store throws. autoShowDay becomes 20
     * only when the login data's setPopUp is "1"; a missing user, any other value or an exception
     * gives 0.
     */
    fun setLotiViewData(firstStr: String, isBigger: Boolean, from: String?) {
        try {
            UserInfoUtils.setLoti(firstStr)
        } catch (e: Exception) {
            UserInfoUtils.setLoti("1")
        }

        autoShowDay = try {
            if (UserInfoUtils.getLoginUserData()?.setPopUp == "1") {
                20
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }

    }

    fun showAutoCashScAdNumTip(isAddOne: Boolean, exposureStr: TextView) {
        // An unparsable stored value counts as 2. Positive counts move by one in either direction,
        // while zero or negative counts snap to 1 when adding and to 0 when subtracting. So "3"
        // plus one shows "4例", "0" minus one stays at 0, and "abc" minus one gives 1.
        var localAdCount = KuMeiGlobal.getWifiTimeRange().toIntOrNull() ?: 2
        if (localAdCount > 0) {
            if (isAddOne) {
                ++localAdCount
            } else {
                --localAdCount
            }
        } else {
            if (isAddOne) {
                localAdCount = 1
            } else {
                localAdCount = 0
            }
        }
        KuMeiGlobal.setWifiTimeRange(localAdCount.toString())
        exposureStr.text = "${localAdCount}例"
        exposureStr.toggle()
    }

    fun getAdClickRange(): Int {
        return 2
    }


    /**
     * The initializer runs once during construction, while mCurrentPageCoords still holds its
     * default 0, so this starts as false and does not follow later changes to the coordinates.
     */
    var isHeavy = mCurrentPageCoords == 6 || mCurrentPageCoords == 7
    var videoUrl: String? = null

    fun checkPermission(
        noToast: Boolean = false
    ) {

    }


    /**
     * When write access is not granted, asks for write and read storage through KXPermission and
     * records the outcome with RxBus.setManagerPermission; a denial also passes the denied list to
     * showErrorTip. When access is already granted, true is recorded directly. A call with no
     * arguments resolves to this overload rather than the one whose parameter has a default.
     */
    fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) !== PackageManager.PERMISSION_GRANTED
        ) {
            KXPermission(this)
                    .permissions(
                            KXPermission.PermissionType.WRITE_EXTERNAL_STORAGE,
                        KXPermission.PermissionType.READ_EXTERNAL_STORAGE,
                    )
                    .checker(object : PermissionChecker.OnCusCheckerCallback {
                        override fun onGranted(isGranted: Boolean, permissions: List<String>?) {
                            if(isGranted){
                                RxBus.setManagerPermission(true)
                            }else{
                                RxBus.setManagerPermission(false)
                                permissions?.let { showErrorTip(it) }
                            }
                        }
                    })
                    .checkRequestPermission()
        } else {
            RxBus.setManagerPermission(true)
        }
    }


    override fun onStop() {
        super.onStop()
    }

}

/*
 * Shows download items in a RecyclerView, grouped under date header rows, on top of
 * GroupedAdapter, whose groups are Attachment objects that each hold DownloadItems. A full bind
 * draws a whole row. A partial bind reads bit flags that the three DiffUtil callbacks return as
 * change payloads, and redraws only the parts those flags name. Selection is shared state:
 * bindItem reads selectedItems and selectionMode for every child row, while clearSelection and
 * setAllSelected change that state and then dispatch a diff so that rows already on screen rebind
 * in place. Each of those two methods must change the state before it builds its diff callback,
 * because bindItem reads the live fields while the callback compares against snapshots.
 */
package app.browser.suggest

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.browser.model.Attachment
import app.browser.model.DownloadItem
import app.browser.web.DownloadActionDispatcher
import app.core3.Logger2
import config.ConnectivityChecker
import app.device.SizeFormatter
import androidx.core.content.res.ResourcesCompat
import app.groupedlist.GroupedAdapter
import app.groupedlist.GroupedAdapter.GroupUtils
import app.groupedlist.GroupedAdapter.Position
import app.telsara.listener.FileOpenClickListener
import app.telsara.listener.MultiModeClickListener
import app.ui6.MultiActionClickListener
import app.ui6.UpdateClickListener
import app.ui6.UpdateDialogClickListener
import app.uiutil.DateTimeUtils
import browser.web.file.ora.R
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import app.language.LanguageLocales
import ora.lib.application.ApplicationDelegateManager
import ora.lib.oblebex.ui.view.DownloadFileIndicator

/**
 * Adapter over date groups of download rows, which also holds the multi-select state that every
 * child bind consults.
 */
class DownloadListAdapter(context: Context) : GroupedAdapter<Attachment, RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {
    /**
     * The adapter casts the listener to DownloadActionDispatcher before it calls it in onItemClick
     * and setAllSelected, so in those paths only a listener of that type works.
     */
    interface SelectionListener {
        fun onDownloadItemAction(selectedCount: Int, allSelected: Boolean)
    }
    @JvmField val context: Context
    /**
     * Items chosen in selection mode. Membership relies on DownloadItem equality and hashing, and
     * isAllSelected compares this set's size with countAllItems.
     */
    @JvmField val selectedItems: HashSet<DownloadItem>
    /**
     * When true, bindItem's final block overrides the per-state controls: it hides the more and
     * stop containers, shows the select icon and makes a row click toggle the item.
     */
    @JvmField var selectionMode: Boolean = false
    @JvmField var selectionListener: SelectionListener? = null


    /**
     * Inner class so the listeners it creates can reach the outer adapter through the holder.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Gives the listener objects below, which receive only the holder, access to the adapter's
         * selection state and helpers.
         */
        @JvmField val adapter: DownloadListAdapter = this@DownloadListAdapter
        val titleText: TextView
        val sizeText: TextView
        val statusText: TextView
        val moreContainer: View
        val stopContainer: View
        val indicator: DownloadFileIndicator
        val urlText: TextView
        val qualityDot: View
        val progressText: TextView
        val qualityText: TextView
        val fileInfoLayout: View
        val downloadInfoLayout: View
        val urlDot: View
        val selectIcon: ImageView
        val redDot: View

        init {
            redDot = view.findViewById<View>(R.id.iv_red_dot)
            indicator = view.findViewById<DownloadFileIndicator>(R.id.download_file_indicator)
            sizeText = view.findViewById<TextView>(R.id.tv_size)
            titleText = view.findViewById<TextView>(R.id.tv_title)
            qualityDot = view.findViewById<View>(R.id.v_dot_quality)
            qualityText = view.findViewById<TextView>(R.id.tv_quality)
            urlDot = view.findViewById<View>(R.id.v_dot_url)
            progressText = view.findViewById<TextView>(R.id.tv_download_progress)
            fileInfoLayout = view.findViewById<View>(R.id.ll_file_info)
            downloadInfoLayout = view.findViewById<View>(R.id.ll_download_info)
            statusText = view.findViewById<TextView>(R.id.tv_status)
            urlText = view.findViewById<TextView>(R.id.tv_url)
            moreContainer = view.findViewById<View>(R.id.rl_more_container)
            stopContainer = view.findViewById<View>(R.id.rl_stop_container)
            selectIcon = view.findViewById<ImageView>(R.id.iv_select)

            // These listeners are attached once per holder and receive the holder rather than an
            // item, because RecyclerView reuses a holder for different rows over time.
            moreContainer.setOnClickListener(MultiActionClickListener(this, 5))
            stopContainer.setOnClickListener(UpdateDialogClickListener(this, 6))
            view.setOnLongClickListener(DownloadItemLongClickListener(this))
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView

        init {
            titleText = view.findViewById<TextView>(R.id.tv_title)
        }
    }

    /**
     * Diffs two lists of groups row by row. A flat position covers header rows and child rows
     * together, and GroupUtils maps each position to a type and a group/child index. Both lists
     * are copied into new ArrayLists, so the diff works on a fixed snapshot of the group order.
     */
    class ItemDiffCallback(oldList: List<Attachment>, newList: List<Attachment>) : DiffUtil.Callback() {
        val oldItems: MutableList<Attachment>
        val newItems: MutableList<Attachment>

        init {
            this.oldItems = ArrayList<Attachment>(oldList)
            this.newItems = ArrayList<Attachment>(newList)
        }

        /**
         * Flat row count, matching the positions that getTypeAtPosition and findPosition resolve
         * below.
         */
        override fun getOldListSize(): Int {
            return GroupUtils.countItems(this.oldItems)
        }

        override fun getNewListSize(): Int {
            return GroupUtils.countItems(this.newItems)
        }

        /**
         * A header keeps its content when its date matches. A child keeps its content only if six
         * fields of its info all match, and any mismatch leads DiffUtil to ask getChangePayload
         * for that row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldType: Int = GroupUtils.getTypeAtPosition(oldItemPosition, this.oldItems)
            val newType: Int = GroupUtils.getTypeAtPosition(newItemPosition, this.newItems)
            if (oldType != newType) {
                return false
            }

            // Position holds the group index and the child index within that group, as used by the
            // lookups below.
            val oldPosition: Position = GroupUtils.findPosition(oldItemPosition, this.oldItems)
            val newPosition: Position = GroupUtils.findPosition(newItemPosition, this.newItems)

            // Type 1 is a group header row
            if (oldType == 1) {
                val oldGroup: Attachment = this.oldItems.get(oldPosition.groupIndex)
                val newGroup: Attachment = this.newItems.get(newPosition.groupIndex)
                return oldGroup.date == newGroup.date
            }

            val oldChild: DownloadItem? = this.oldItems.get(oldPosition.groupIndex).getItem(oldPosition.childIndex)
            val newChild: DownloadItem? = this.newItems.get(newPosition.groupIndex).getItem(newPosition.childIndex)
            val oldInfo = oldChild!!.info
            val newInfo = newChild!!.info
            return oldInfo.localPath == newInfo.localPath
                    && oldInfo.url == newInfo.url
                    && oldInfo.mimeType == newInfo.mimeType
                    && oldInfo.opened == newInfo.opened
                    && oldInfo.state == newInfo.state
                    && oldInfo.downloadedSize == newInfo.downloadedSize
        }

        /**
         * Two header rows always count as the same item, so a changed date reaches the UI as a
         * content change carrying CHANGE_GROUP_TITLE, not as a remove plus insert. Children are
         * matched by DownloadItem equality.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldType: Int = GroupUtils.getTypeAtPosition(oldItemPosition, this.oldItems)
            val newType: Int = GroupUtils.getTypeAtPosition(newItemPosition, this.newItems)
            if (oldType != newType) {
                return false
            }

            if (oldType == 1) {
                return true
            }

            val oldPosition: Position = GroupUtils.findPosition(oldItemPosition, this.oldItems)
            val newPosition: Position = GroupUtils.findPosition(newItemPosition, this.newItems)
            val oldChild: DownloadItem? = this.oldItems.get(oldPosition.groupIndex).getItem(oldPosition.childIndex)
            val newChild: DownloadItem? = this.newItems.get(newPosition.groupIndex).getItem(newPosition.childIndex)
            return oldChild!! == newChild
        }

        /**
         * Builds a bit mask of what changed in a child row. For example, if the state changed and
         * downloadedSize grew, the mask is 0x02 | 0x08 = 0x0A, and the payload bind then runs
         * bindItem, the indicator bind and bindSizeText.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldType: Int = GroupUtils.getTypeAtPosition(oldItemPosition, this.oldItems)
            if (oldType == 1) {
                return CHANGE_GROUP_TITLE
            }

            val oldPosition: Position = GroupUtils.findPosition(oldItemPosition, this.oldItems)
            val newPosition: Position = GroupUtils.findPosition(newItemPosition, this.newItems)
            val oldChild: DownloadItem? = this.oldItems.get(oldPosition.groupIndex).getItem(oldPosition.childIndex)
            val newChild: DownloadItem? = this.newItems.get(newPosition.groupIndex).getItem(newPosition.childIndex)
            var payload: Int = CHANGE_NONE
            if (oldChild!!.info.state != newChild!!.info.state) {
                payload = payload or CHANGE_STATE
            }
            if (oldChild.info.localPath != newChild.info.localPath) {
                payload = payload or CHANGE_TITLE
            }
            if (oldChild.info.opened != newChild.info.opened) {
                payload = payload or CHANGE_RED_DOT
            }
            if (oldChild.info.downloadedSize != newChild.info.downloadedSize) {
                payload = payload or CHANGE_SIZE
            }

            return payload
        }
    }

    /**
     * Compares a group list with itself: every row is the same item, headers are unchanged, and
     * every child row reports changed content. Each child row therefore gets a CHANGE_HAS_HEADER
     * payload and rebinds through bindItem, with no insert, remove or move.
     */
    class HeaderDiffCallback(list: List<Attachment>) : DiffUtil.Callback() {
        val items: MutableList<Attachment>
        val hasHeader: Boolean

        init {
            this.items = ArrayList<Attachment>(list)
            // Always true here, so areContentsTheSame returns false for every child row and
            // getChangePayload always returns CHANGE_HAS_HEADER for it.
            this.hasHeader = true
        }

        override fun getOldListSize(): Int {
            return GroupUtils.countItems(this.items)
        }

        override fun getNewListSize(): Int {
            return GroupUtils.countItems(this.items)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val type: Int = GroupUtils.getTypeAtPosition(oldItemPosition, this.items)
            // Header rows report equal contents, so DiffUtil leaves them alone and only child rows
            // are redrawn.
            if (type == 1) {
                return true
            }

            return !this.hasHeader
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val type: Int = GroupUtils.getTypeAtPosition(oldItemPosition, this.items)
            if (type == 1) {
                return CHANGE_GROUP_TITLE
            }

            return if (this.hasHeader) CHANGE_HAS_HEADER else CHANGE_NONE
        }
    }

    /**
     * Diffs one unchanged list of groups against two selection sets. Only child rows whose
     * membership differs between the sets are reported as changed. Both sets are copied, so
     * clearing or refilling selectedItems afterwards cannot change the result.
     */
    class SelectionDiffCallback(
            list: List<Attachment>,
            oldSelected: HashSet<DownloadItem>,
            newSelected: HashSet<DownloadItem>
    ) : DiffUtil.Callback() {
        val items: MutableList<Attachment>
        val oldSelected: HashSet<DownloadItem>
        val newSelected: HashSet<DownloadItem>

        init {
            this.items = ArrayList<Attachment>(list)
            this.oldSelected = HashSet<DownloadItem>(oldSelected)
            this.newSelected = HashSet<DownloadItem>(newSelected)
        }

        override fun getOldListSize(): Int {
            return GroupUtils.countItems(this.items)
        }

        override fun getNewListSize(): Int {
            return GroupUtils.countItems(this.items)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A row counts as unchanged when the item is in both sets or in neither. For example,
            // if only item B was added to the selection, only B's row differs.
            val type: Int = GroupUtils.getTypeAtPosition(oldItemPosition, this.items)
            val position: Position = GroupUtils.findPosition(oldItemPosition, this.items)
            if (type == 1) {
                return true
            }

            val item: DownloadItem? = this.items.get(position.groupIndex).getItem(position.childIndex)
            return oldSelected.contains(item) == newSelected.contains(item)
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        /**
         * The changed rows found above get CHANGE_SELECTION (0x20), which the payload bind turns
         * into a call to bindItem so the select icon is redrawn.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val type: Int = GroupUtils.getTypeAtPosition(oldItemPosition, this.items)
            if (type == 1) {
                return CHANGE_GROUP_TITLE
            }

            val position: Position = GroupUtils.findPosition(oldItemPosition, this.items)
            val item: DownloadItem? = this.items.get(position.groupIndex).getItem(position.childIndex)
            return if (oldSelected.contains(item) != newSelected.contains(item)) CHANGE_SELECTION else CHANGE_NONE
        }
    }

    init {
        this.context = context
        this.selectedItems = HashSet<DownloadItem>()
    }

    /**
     * Full child bind. The red dot shows only for a completed item whose info is not marked
     * opened. The title is the file's name, and bindItem then sets layouts and listeners for the
     * item's state. bindSizeText runs last, so the progress text is always rewritten, whatever
     * branch bindItem took.
     */
    public override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupIndex: Int, childIndex: Int) {
        val holder_: ItemViewHolder = holder as ItemViewHolder
        val item: DownloadItem = getGroup(groupIndex)!!.getItem(childIndex)
        holder_.redDot.visibility = if (item.isCompleted() && !item.info.opened) View.VISIBLE else View.GONE
        item.getFile()
        val name = item.getFile().name
        holder_.titleText.setText(name)
        bindItem(holder_, item)
        holder_.indicator.bind(item)
        bindSizeText(holder_, item)
    }

    /**
     * Partial child bind. An empty payload list means a full bind. Otherwise the Int payloads are
     * OR-ed together, because RecyclerView can hand over several pending payloads at once. For
     * example, [0x02, 0x08] gives 0x0A. Anything that is not an Int is ignored, and a null item
     * makes the call do nothing.
     */
    override fun onBindChildViewHolder(
            holder: RecyclerView.ViewHolder,
            groupIndex: Int,
            childIndex: Int,
            positionInAdapter: Int,
            payloads: MutableList<Any?>
    ) {
        val holder_: ItemViewHolder = holder as ItemViewHolder
        if (payloads.isEmpty())
            onBindChildViewHolder(holder_, groupIndex, childIndex)
        else {
            val item: DownloadItem? = getGroup(groupIndex)!!.getItem(childIndex)
            if (item != null) {
                var flags: Int = CHANGE_NONE
                for (obj: Any? in payloads) {
                    if (obj is Int) { flags = flags or obj }
                }

                if ((flags and CHANGE_RED_DOT) != 0) holder_.redDot.visibility = if (item.isCompleted() && !item.info.opened) View.VISIBLE else View.GONE

                // A state change, a selection change or the CHANGE_HAS_HEADER refresh can each
                // change which layout, buttons, select icon and click listener apply, so all three
                // rerun the whole of bindItem.
                if (((flags and CHANGE_STATE) != 0)
                        || ((flags and CHANGE_HAS_HEADER) != 0)
                        || ((flags and CHANGE_SELECTION) != 0)
                ) {
                    holder_.redDot.visibility = if (item.isCompleted() && !item.info.opened) View.VISIBLE else View.GONE
                    bindItem(holder_, item)
                }
                if ((flags and CHANGE_SIZE) != 0) {
                    holder_.indicator.bind(item)
                    bindSizeText(holder_, item)
                }
                // bindItem runs again here because the completed branch reads the size from the
                // file that the new path points to.
                if ((flags and CHANGE_TITLE) != 0) {
                    item.getFile()
                    holder_.titleText.setText(item.getFile().name)
                    bindItem(holder_, item)
                }
            }
        }
    }

    /**
     * Full header bind, which formats the group's date with formatDateWithToday and the view's
     * context.
     */
    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupIndex: Int) {
        val titleHolder = holder as HeaderViewHolder
        val parent = getGroup(groupIndex)
        val titleText: TextView = titleHolder.titleText
        titleText.text = DateTimeUtils.formatDateWithToday(parent!!.date, titleText.getContext())
    }

    /**
     * Partial header bind. It redraws the title only when CHANGE_GROUP_TITLE is set, using
     * formatDateOrRelative with a locale built from the "language" preference. A missing value is
     * passed to LanguageLocales.toLocale as null.
     */
    override fun onBindGroupViewHolder(
        groupIndex: Int,
        positionInAdapter: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        val titleHolder = holder as HeaderViewHolder
        if (payloads.isEmpty()) {
            onBindGroupViewHolder(titleHolder, groupIndex)
        } else {
            var flags = CHANGE_NONE
            for (`object` in payloads) {
                if (`object` is Int) {
                    flags = flags or `object`
                }
            }

            if ((flags and CHANGE_GROUP_TITLE) != 0) {
                val parent = getGroup(groupIndex)
                val titleText: TextView = titleHolder.titleText
                val context = titleText.context
                // Reads the preferences through the application context held by
                // ApplicationDelegateManager, not through the view's context.
                val sharedPreferences: SharedPreferences? =
                    ApplicationDelegateManager.instance.context.getSharedPreferences("main", Context.MODE_PRIVATE)
                titleText.setText(
                    DateTimeUtils.formatDateOrRelative(
                        context,
                        parent!!.date,
                        LanguageLocales.toLocale(sharedPreferences?.getString("language", null), true)
                    )
                )
            }
        }
    }

    /**
     * Inflates with attachToRoot set to false, as RecyclerView requires, because RecyclerView
     * attaches the row itself.
     */
    public override fun createChildViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ItemViewHolder(
        android.view.LayoutInflater.from(parent.context).inflate(R.layout.list_item_browser_download, parent, false)
    )

    public override fun createGroupViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = HeaderViewHolder(
        android.view.LayoutInflater.from(parent.context).inflate(R.layout.list_item_browser_download_header, parent, false)
    )

    /**
     * Chooses a row layout by info.state: 4, 5 and 12 take the progress layout with the highlight
     * colour; 6 and 7 take the same layout with the plain colour; 11, 1, 2 and 3 show a waiting
     * status; a failed item shows a red status; and any other state shows the file details. The
     * selection block runs last so that, in selection mode, it overrides the buttons and click
     * listener set by the state branches.
     */
    fun bindItem(holder: ItemViewHolder, item: DownloadItem) {
        holder.indicator.bind(item)

        val state = item.info.state
        val downloading = state == 4 || state == 5 || state == 12
        // Read before the branches so the select icon below reflects the set at bind time.
        val selected = selectedItems.contains(item)

        val stopContainer = holder.stopContainer
        val moreContainer = holder.moreContainer
        if (downloading) {
            bindSelectableItem(holder, item, true)
        } else if ((state == 7) || (state == 6)) {
            bindSelectableItem(holder, item, false)
        } else {
            val waiting = state == 11 || state == 1 || state == 2 || state == 3
            val context: Context = context
            val statusText = holder.statusText
            if (waiting) {
                // Waiting rows show the stop button and a status line, and hide the more button
                // and the progress text.
                setItemViewState(holder, false, true, true, false)

                statusText.setTextColor(
                    ResourcesCompat.getColor(
                        context.getResources(),
                        R.color.browser_content,
                        null
                    )
                )

                // State 11 waits for a connection; network type 8 means Wi-Fi only
                statusText.setText(
                    if (item.info.state == 11) {
                        if (ConnectivityChecker.isOnlyWifi(context)) R.string.waiting_for_wifi
                        else R.string.waiting_for_network
                    } else R.string.waiting
                )

                holder.itemView.setOnClickListener(RemoveItemListener(this@DownloadListAdapter, item))
            } else if (item.isFailed()) {
                // Failed rows show the more button and a status line, and hide the stop button and
                // the progress text.
                setItemViewState(holder, true, false, true, false)

                statusText.setTextColor(
                    ResourcesCompat.getColor(
                        context.getResources(), R.color.download_fail_red, null
                    )
                )

                statusText.setText(R.string.failed)

                holder.itemView.setOnClickListener(MultiModeClickListener(1, this@DownloadListAdapter, item))
            } else {
                // Sets the layouts directly instead of calling setItemViewState, which always
                // hides fileInfoLayout, the layout this branch needs.
                holder.downloadInfoLayout.setVisibility(View.GONE)
                holder.fileInfoLayout.setVisibility(View.VISIBLE)

                holder.itemView.setOnClickListener(FileOpenClickListener(1, this@DownloadListAdapter, item))

                moreContainer.setVisibility(View.VISIBLE)
                stopContainer.setVisibility(View.GONE)
                stopContainer.setEnabled(false)
                moreContainer.setEnabled(true)

                item.getFile()
                // Reads the size from the file's current length on disk rather than from
                // info.totalSize.
                val size = DateTimeUtils.formatFileSize(
                    1, item.getFile().length()
                )
                holder.sizeText.setText(size)

                val qualityDot = holder.qualityDot
                val qualityText = holder.qualityText
                // A quality of zero or less hides both the dot and the label. A quality of 720 is
                // shown as "720P".
                if ((item.info.quality <= 0)) {
                    qualityDot.setVisibility(View.GONE)
                    qualityText.setVisibility(View.GONE)
                } else {
                    qualityDot.setVisibility(View.VISIBLE)
                    qualityText.setVisibility(View.VISIBLE)

                    qualityText.text = String.format("%dP", item.info.quality)
                }

                val urlDot = holder.urlDot
                val urlText = holder.urlText
                // TextUtils.isEmpty treats both null and "" as empty, and either one hides the URL
                // and its dot.
                if ((TextUtils.isEmpty(item.info.url))) {
                    urlDot.setVisibility(View.GONE)
                    urlText.setVisibility(View.GONE)
                } else {
                    urlDot.setVisibility(View.VISIBLE)
                    urlText.setVisibility(View.VISIBLE)

                    urlText.setText(
                        SizeFormatter.formatUrl(item.info.url)
                    )
                }
            }
        }

        // Reads the flag into a local so the block below checks a single value.
        val selectionMode = selectionMode
        val selectIcon = holder.selectIcon
        if (!selectionMode)
        {
            selectIcon.visibility = View.GONE
        }
        else
        {
            // Hides and disables the more and stop containers so that a click in selection mode
            // can only toggle the item.
            moreContainer.visibility = View.GONE
            stopContainer.visibility = View.GONE
            stopContainer.isEnabled = false
            moreContainer.isEnabled = false
            selectIcon.visibility = View.VISIBLE
            selectIcon.setImageResource(if (selected) R.drawable.ic_vector_selected else R.drawable.ic_vector_unselected_list)

            holder.itemView.setOnClickListener(SelectToggleListener(this@DownloadListAdapter, item))
        }
    }

    /**
     * Shared by the progress states: shows the stop button and progress text and hides the more
     * button and status. The downloading flag only picks the progress text colour, which is the
     * highlight colour when true and the plain content colour when false.
     */
    fun bindSelectableItem(holder: ItemViewHolder, item: DownloadItem, downloading: Boolean) {
        setItemViewState(holder, false, true, false, true)

        val colorId: Int = if (downloading) R.color.browser_selected_color else R.color.browser_content

        val resources = context.getResources()
        holder.progressText.setTextColor(ResourcesCompat.getColor(resources, colorId, null))

        // Fills the progress text immediately, so a row switching into this layout never shows
        // stale text.
        bindSizeText(holder, item)

        holder.itemView.setOnClickListener(UpdateClickListener(2, this@DownloadListAdapter, item))
    }

    /**
     * Compares counts only, so with no items and an empty selection it yields true, since 0 == 0.
     */
    val isAllSelected: Boolean
        get() = selectedItems.size == countAllItems()

    /**
     * Adds up itemCount for each group. Header rows are not counted, so the total can be compared
     * with the number of selected items.
     */
    fun countAllItems(): Int {
            var i = 0
            for (g in this.groups) {
                i += g.itemCount
            }
            return i
        }

    /**
     * Does nothing when no listener is set. Otherwise it casts the listener and asks the presenter
     * to show the folder for the item's info.
     */
    fun onItemClick(item: DownloadItem) {
        val listener = selectionListener
        if (listener != null) {
            (listener as DownloadActionDispatcher).fragment.presenterDelegate.getPresenter().showFolder(item.info)
        }
    }

    /**
     * Returns early when the list is empty or selection mode is already off. The flag and the set
     * are reset before the diff so that each bindItem triggered by the CHANGE_HAS_HEADER payloads
     * sees normal mode. No listener is notified here.
     */
    fun clearSelection(animate: Boolean) {
        if (countAllItems() == 0 || !selectionMode) {
            return
        }

        selectionMode = false
        selectedItems.clear()

        DiffUtil.calculateDiff(HeaderDiffCallback(groups)).dispatchUpdatesTo(this@DownloadListAdapter)
    }

    fun setAllSelected(selected: Boolean) {
        // A snapshot is taken before any change, so SelectionDiffCallback can find which rows
        // flipped.
        val oldSelection = HashSet<DownloadItem>(selectedItems)
        val oldItems: List<Attachment> = groups
        if (selected) {
            val selectAll = HashSet<DownloadItem>()
            for (group in oldItems) {
                selectAll.addAll(group.items)
            }

            // addAll returns false when every item was already selected. The method then stops,
            // with no diff and no listener call.
            if (!this.selectedItems.addAll(ArrayList(selectAll))) {
                return
            }
        } else {
            selectedItems.clear()
        }

        // Passes the live set after the change, which the callback copies. For example, with 5
        // items and 2 already selected, selecting all marks the other 3 rows with
        // CHANGE_SELECTION, and the listener then receives (5, true).
        val callback = SelectionDiffCallback(oldItems, oldSelection, selectedItems)
        val diffResult = DiffUtil.calculateDiff(callback)
        diffResult.dispatchUpdatesTo(this)

        val listener = selectionListener
        if (listener != null) {
            val allSelected: Boolean = this.isAllSelected
            val selectedCount: Int = this.selectedItems.size
            (listener as DownloadActionDispatcher).onDownloadItemAction(selectedCount, allSelected)
        }
    }

    companion object {
        // Payload bits used for partial rebinding of rows
        private const val CHANGE_NONE: Int = 0x00
        private const val CHANGE_GROUP_TITLE: Int = 0x1
        private const val CHANGE_STATE: Int = 0x02
        private const val CHANGE_RED_DOT: Int = 0x04
        private const val CHANGE_SIZE: Int = 0x08
        /**
         * These hold 0x10, 0x20 and 0x40. Each constant is one distinct bit, so several can be
         * OR-ed into one payload and tested separately.
         */
        private const val CHANGE_HAS_HEADER: Int = 0x1 shl 4
        private const val CHANGE_SELECTION: Int = 0x1 shl 5
        private const val CHANGE_TITLE: Int = 0x1 shl 6

        private val LOGGER = Logger2.create(DownloadListAdapter::class.java)

        /**
         * Configures the in-progress layout: downloadInfoLayout is always shown and fileInfoLayout
         * always hidden. Each of the more and stop containers is enabled exactly when it is
         * visible, so a hidden control cannot be clicked.
         */
        fun setItemViewState(
            holder: ItemViewHolder,
            showMore: Boolean, showStop: Boolean, showStatus: Boolean, showProgress: Boolean
        ) {
            holder.moreContainer.visibility = if (showMore) View.VISIBLE else View.GONE
            holder.stopContainer.visibility = if (showStop) View.VISIBLE else View.GONE
            holder.stopContainer.isEnabled = showStop
            holder.moreContainer.isEnabled = showMore
            holder.downloadInfoLayout.visibility = View.VISIBLE
            holder.fileInfoLayout.visibility = View.GONE

            holder.statusText.visibility =
                if (showStatus) View.VISIBLE else View.GONE
            holder.progressText.visibility =
                if (showProgress) View.VISIBLE else View.GONE
        }

        /**
         * Formats the text as "downloaded / total" with Locale.US, so the separator text does not
         * vary with the device locale. A total of zero or less is shown as "? MB" instead of a
         * size.
         */
        fun bindSizeText(holder: ItemViewHolder, item: DownloadItem) {
            val totalSize = item.info.totalSize
            holder.progressText.text = String.format(
                Locale.US, "%s / %s",
                DateTimeUtils.formatFileSize(
                    1,
                    item.info.downloadedSize
                ),
                if (totalSize > 0L) DateTimeUtils.formatFileSize(1, totalSize) else "? MB"
            )
        }
    }
}

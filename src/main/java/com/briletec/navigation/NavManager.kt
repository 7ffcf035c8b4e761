/*
 * Runs fragment navigation inside one activity container and keeps a separate back stack for each
 * tab. Companion functions turn push, pop, tab-select and change-root requests into local
 * broadcasts. The receiver registered in init passes them to onReceive, which runs the matching
 * instance method. Before a new fragment replaces the shown one, the shown fragment's class,
 * arguments and saved state are stored in NavStates under the current tab, and a pop rebuilds the
 * top entry. Results go back by request code: the code rides in the new fragment's arguments, the
 * result is staged on pop, and onFragmentStarted delivers it through onActivityResult.
 */
package com.briletec.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.utils.Utils
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * Extends FragmentLifecycleCallbacks so it can see when the fragment it just showed starts, and
 * hand that fragment any pending result.
 */
@Deprecated("Use com.briletec.navigation.NavView instead")
class NavManager(private val activity: AppCompatActivity, private val containerId: Int) :
    FragmentManager.FragmentLifecycleCallbacks() {

    enum class Action : Serializable { PUSH, POP, SELECT_TAB, CHANGE_ROOT }

    companion object {
        /**
         * Public so a fragment can read its request code from its own arguments; a value of -1
         * means no result is expected.
         */
        const val KEY_REQ_CODE = "com.briletec.navigation.NavigationManager.KEY_REQ_CODE"
        private const val KEY_CLASS =
                "com.briletec.navigation.NavigationManager.KEY_CLASS"
        private const val KEY_ARGS =
                "com.briletec.navigation.NavigationManager.KEY_ARGS"
        private const val KEY_TAB_ID =
                "com.briletec.navigation.NavigationManager.KEY_TAB_ID"
        private const val KEY_RESULT =
                "com.briletec.navigation.NavigationManager.KEY_RESULT"
        private const val KEY_ACTION =
                "com.briletec.navigation.NavigationManager.KEY_ACTION"
        private const val KEY_INDEX =
                "com.briletec.navigation.NavigationManager.KEY_INDEX"
        private const val KEY_DATA =
                "com.briletec.navigation.NavigationManager.KEY_DATA"
        private const val ACTION_FRAGMENT =
                "com.briletec.navigation.NavigationManager.ACTION_FRAGMENT"

        fun changeRoot(cls: KClass<out Fragment>, args: Bundle?) {
            val intent = Intent(ACTION_FRAGMENT)
                    .putExtra(KEY_ACTION, Action.CHANGE_ROOT)
                    .putExtra(KEY_CLASS, cls.java)
            if (args != null) intent.putExtra(KEY_ARGS, args)
            Utils.context.sendLocalBroadcast(intent)
        }

        fun selectTab(tabId: Int) {
            Utils.context.sendLocalBroadcast(Intent(ACTION_FRAGMENT)
                    .putExtra(KEY_ACTION, Action.SELECT_TAB)
                    .putExtra(KEY_TAB_ID, tabId)
            )
        }

        fun pushFragment(cls: KClass<out Fragment>, args: Bundle? = null) =
                pushFragmentForResult(cls, args, -1)

        /**
         * A reqCode of -1 marks a push that expects no result.
         */
        fun pushFragmentForResult(cls: KClass<out Fragment>, args: Bundle?, reqCode: Int) {
            val intent = Intent(ACTION_FRAGMENT)
                    .putExtra(KEY_ACTION, Action.PUSH)
                    .putExtra(KEY_CLASS, cls.java)
                    .putExtra(KEY_REQ_CODE, reqCode)
            if (args != null) intent.putExtra(KEY_ARGS, args)
            Utils.context.sendLocalBroadcast(intent)
        }

        fun popFragment(resultData: Bundle? = null) = popFragmentInternal(-1, resultData)

        fun popFragment(index: Int) = popFragmentInternal(index, null)

        /**
         * The result is kept in the fragment's own arguments, and popFragmentInternal reads it
         * back when the pop carries no data; a fragment with null arguments keeps nothing, and
         * null data clears an earlier result.
         */
        fun setResult(fragment: Fragment, data: Bundle?) {
            if (data != null) fragment.arguments?.putParcelable(KEY_RESULT, data)
            else fragment.arguments?.remove(KEY_RESULT)
        }

        private fun popFragmentInternal(index: Int, data: Bundle?) {
            val intent = Intent(ACTION_FRAGMENT)
                    .putExtra(KEY_ACTION, Action.POP)
                    .putExtra(KEY_INDEX, index)
            if (data != null) intent.putExtra(KEY_DATA, data)
            Utils.context.sendLocalBroadcast(intent)
        }
    }

    private val fm: FragmentManager get() = activity.supportFragmentManager
    private val stack = NavStates()
    /**
     * -1 means no tab has been chosen, and a push shows nothing until one is.
     */
    private var currentTabId = -1
    /**
     * Hash code of the fragment created to receive the pending result; onFragmentStarted compares
     * it with each fragment that starts.
     */
    private var resultReceiverId: Int = 0
    /**
     * A tab that selectTab could not find in the stack; the next push adopts it.
     */
    private var newTabId = -1
    private var reqCodeForSending = -1
    private var resultData: Bundle? = null
    private val needSendResult: Boolean get() = reqCodeForSending != -1 && resultData != null
    /**
     * Called with the open transaction before replace is added, so it can adjust that transaction
     * for the tab, fragment and action.
     */
    var callback: ((FragmentTransaction, Int, Fragment, Action) -> Unit)? = null

    init {
        fm.registerFragmentLifecycleCallbacks(this, false)
        activity.receiver(::onReceive, ACTION_FRAGMENT)
    }

    fun getCurrentTabId() = currentTabId

    val hasFragment: Boolean get() = fm.findFragmentById(containerId) != null

    /**
     * True when nothing is saved or when the top saved entry belongs to a tab other than the one
     * shown.
     */
    fun isRootFragment() = stack.isEmpty() || (currentTabId != stack.topKey)

    private fun onReceive(intent: Intent?) {
        val action: Action = intent?.getSerializableExtra(KEY_ACTION) as Action
        when (action) {
            Action.PUSH -> {
                val clazz = intent.getSerializableExtra(KEY_CLASS) as Class<out Fragment>
                pushFragmentForResult(
                        clazz.kotlin,
                        intent.getBundleExtra(KEY_ARGS),
                        intent.getIntExtra(KEY_REQ_CODE, -1)
                )
            }
            Action.POP ->
                popFragmentInternal(intent.getIntExtra(KEY_INDEX, -1),
                        intent.getBundleExtra(KEY_DATA))
            // The default is evaluated first, so when topKey is null the return drops the
            // broadcast even if a tab id was sent.
            Action.SELECT_TAB -> selectTab(
                    intent.getIntExtra(KEY_TAB_ID, stack.topKey ?: return)
            )
            Action.CHANGE_ROOT -> {
                val clazz = intent.getSerializableExtra(KEY_CLASS) as Class<out Fragment>
                changeRoot(clazz.kotlin, intent.getBundleExtra(KEY_ARGS))
            }
        }
    }

    fun onRestoreInstanceState(inState: Bundle?) {
        if (inState != null && inState.containsKey(KEY_TAB_ID)) {
            currentTabId = inState.getInt(KEY_TAB_ID)
            stack.onRestoreInstanceState(inState)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TAB_ID, currentTabId)
        stack.onSaveInstanceState(outState)
    }

    fun onHomePressed() {
        // Inside the class this calls the instance popFragment directly, not the broadcasting
        // companion one.
        if (isRootFragment()) activity.finish() else popFragment()
    }

    fun onBackPressed(): Boolean {
        if (!stack.isEmpty()) {
            popFragment()
            return true
        }
        return false
    }

    private fun saveCurrentToBackStack() {
        val fragment: Fragment? = fm.findFragmentById(containerId)
        if (fragment != null) {
            // The saved instance state lets the fragment rebuilt on pop regain its state, and
            // FragmentState creates it again from the class and arguments.
            stack[currentTabId] = FragmentState(
                    fm.saveFragmentInstanceState(fragment),
                    fragment::class,
                    fragment.arguments
            )
        }
    }

    /**
     * Removes the shown fragment at once, even after state is saved; staged result fields stay as
     * they are.
     */
    fun clear() {
        stack.clear()
        currentTabId = -1
        newTabId = -1
        fm.findFragmentById(containerId)?.let {
            fm.beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
        }
    }

    fun changeRoot(cls: KClass<out Fragment>, args: Bundle?) {
        // The shown fragment is not saved first, so it is dropped along with the tab's stack.
        stack.clearTabStack(currentTabId)
        showFragment(FragmentState(null, cls, args), Action.CHANGE_ROOT)
    }

    /**
     * @return true if the selected tab exists, false if it is not exist
     */
    fun selectTab(tabId: Int): Boolean {
        // Example: tabs 1 and 2 are saved and tab 1 is shown; selectTab(2) saves the tab 1
        // fragment, moves tab 2 to the top and pops its last entry into view, which sets
        // currentTabId to 2.
        if (currentTabId == tabId) return true
        if (!stack.containsTab(tabId)) {
            newTabId = tabId
            return false
        }
        saveCurrentToBackStack()
        stack.reorderToTop(tabId)
        popFragmentInternal(-1, null, Action.SELECT_TAB)
        return true
    }

    fun pushFragment(cls: KClass<out Fragment>, args: Bundle? = null) =
            pushFragmentForResult(cls, args, -1)

    fun pushFragmentForResult(cls: KClass<out Fragment>, args: Bundle? = null, reqCode: Int) {
        var type = Action.PUSH
        // Saving happens before newTabId is adopted, so the fragment is stored under the previous
        // tab.
        saveCurrentToBackStack()
        if (newTabId != -1) {
            currentTabId = newTabId
            newTabId = -1
            type = Action.SELECT_TAB
        }
        // Example: on a fresh manager, selectTab(2) returns false and records 2; pushFragment(A)
        // then shows A on tab 2 as SELECT_TAB, and a later push of B saves A and shows B as PUSH.
        if (currentTabId != -1) {
            var arguments = args
            if (reqCode != -1) {
                if (arguments == null) arguments = Bundle()
                // prepareForSendResult finds this code in the arguments when the fragment is later
                // popped.
                arguments.putInt(KEY_REQ_CODE, reqCode)
            }
            showFragment(FragmentState(null, cls, arguments), type)
        }
    }

    fun popFragment() = popFragmentInternal(-1, null)

    fun popFragment(resultData: Bundle) = popFragmentInternal(-1, resultData)

    fun popFragment(index: Int) = popFragmentInternal(index, null)

    private fun popFragmentInternal(index: Int, data: Bundle?, type: Action = Action.POP) {
        // When an index is given, toFragmentAt must succeed for the current tab, or the pop is
        // abandoned.
        if (stack.isEmpty() || (index != -1 && !stack.toFragmentAt(currentTabId, index))) return
        // The tab is taken from the top entry, which is how selectTab switches tabs after
        // reorderToTop.
        currentTabId = stack.topKey ?: return
        // Staging runs while the outgoing fragment is still in the container, because
        // prepareForSendResult reads that fragment's request code; the outgoing fragment is not
        // saved.
        if (data != null) prepareForSendResult(data)
        else {
            fm.findFragmentById(containerId)?.let { fragment ->
                fragment.arguments?.getParcelable<Bundle?>(KEY_RESULT)?.let(::prepareForSendResult)
            }
        }
        showFragment(stack.pop(), type)
    }

    private fun prepareForSendResult(bundle: Bundle) {
        fm.findFragmentById(containerId)?.arguments?.let { args ->
            if (args.getInt(KEY_REQ_CODE) != -1) {
                reqCodeForSending = args.getInt(KEY_REQ_CODE)
                resultData = bundle
            }
        }
    }

    override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentStarted(fragmentManager, fragment)
        if (needSendResult && fragment.hashCode() == resultReceiverId) {
            fragment.onActivityResult(reqCodeForSending, Activity.RESULT_OK, Intent().apply {
                resultData?.let(::putExtras)
            })
        }
        // These are cleared after every started fragment, matched or not, so a staged result is
        // delivered at most once.
        reqCodeForSending = -1
        resultData = null
        resultReceiverId = -1
    }

    private fun showFragment(state: FragmentState?, type: Action) {
        try {
            val fragment: Fragment = state?.newInstance() ?: return
            if (needSendResult) {
                // This is recorded before the commit because commitNowAllowingStateLoss runs the
                // transaction immediately, and in a started activity onFragmentStarted can fire
                // before it returns.
                resultReceiverId = fragment.hashCode()
            }
            val transaction: FragmentTransaction = fm.beginTransaction()
            callback?.invoke(transaction, currentTabId, fragment, type)
            transaction.replace(containerId, fragment)
                    .commitNowAllowingStateLoss()
        } catch (e: Exception) {
            // Any failure to build or commit the fragment is printed and swallowed, and nothing
            // new is shown.
            e.printStackTrace()
        }
    }
}

/*
 * Shows a battle's questions in a swipe-to-refresh list. The presenter is built from intent
 * extras: an id, two Int-to-Int maps and a rival avatar string. Pulling to refresh asks the
 * presenter to load, and question models reaching init are animated into the adapter.
 */
package com.briletec.artquiz.screens

import android.os.Bundle
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.QuestionsAdapter
import com.briletec.artquiz.databinding.ActivityBattleQuestionsBinding
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.presenters.BattleQuestionsPresenter
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.views.BattleQuestionsView
import com.briletec.ui.decorations.DividerDecoration
import com.briletec.ui.utils.color
import com.briletec.utils.getObject
import moxy.ktx.moxyPresenter

class BattleQuestionsActivity : ToolbarActivity<ActivityBattleQuestionsBinding>(R.layout.activity_battle_questions),
    BattleQuestionsView {

    /**
     * A missing id extra falls back to 0, and the two maps are read back with getObject under the
     * keys model and rivalAnswers.
     */
    private val presenter: BattleQuestionsPresenter by moxyPresenter {
        BattleQuestionsPresenter(
            intent.getIntExtra("id", 0),
            intent.getObject<HashMap<Int, Int>>("model"),
            intent.getObject<HashMap<Int, Int>>("rivalAnswers"),
            intent.getStringExtra("rivalAvatar")
        )
    }

    /**
     * Assigned in onCreate, so init must not run before it or this lateinit access throws.
     */
    private lateinit var adapter: QuestionsAdapter

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        window.setupEdgeToEdgeAsGenerale(binding.rvItems)
        with(binding) {
            toolbar.setArrowColor2(color(R.color.picton_blue))
            srlItems.setColorSchemeColors(color(R.color.picton_blue))

            // Starts empty, and rows appear only once init passes a list.
            adapter = QuestionsAdapter(this@BattleQuestionsActivity, mutableListOf())
            rvItems.adapter = adapter
            rvItems.addItemDecoration(
                DividerDecoration(
                    this@BattleQuestionsActivity,
                    size = 2.dp,
                    drawableId = R.drawable.divider_with_offset
                )
            )
            srlItems.setOnRefreshListener { presenter.load() }
        }
    }

    override fun init(items: MutableList<QuestionModel>) {
        adapter.animateTo(items)
    }
}

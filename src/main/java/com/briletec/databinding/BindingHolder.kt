/*
 * Recycler view holder that inflates a data-binding layout against the parent, without attaching
 * it, and exposes the binding whose root becomes the holder view.
 */
package com.briletec.databinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.briletec.ui.adapters.BaseHolder

open class BindingHolder<T : ViewDataBinding>(parent:ViewGroup, resId: Int, val binding: T = DataBindingUtil.inflate(LayoutInflater.from(parent.context) ,resId,parent,false)) : BaseHolder(binding.root)

package com.example.calendar_remind

/** How often a calendar reminder comes back: EVER repeats it every day. */
enum class TypeStatus {
    EVER
}

package de.selvivo.android.app.core.data.home

/** A note taken in a lecture, at the player position in seconds. */
data class Note(val id: Int, val text: String, val position: Int, val lecture: Lecture)

/**
 * The lecture a note belongs to; its title is shown under the note.
 */
data class Lecture(val id: Int, val title: String)

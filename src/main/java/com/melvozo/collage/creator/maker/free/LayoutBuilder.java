/*
 * Turns a layout index into a CollageLayout of rectangular cells that cover a square area. The
 * constructor keeps half the padding as a border and the remaining side as cellSize. buildCells
 * picks a fixed split pattern by index and writes each cell in fractions of cellSize, and
 * createCell pulls every edge inward by the border before the shape is added. Each pattern adds
 * its cells in a fixed order, and that list order is the order CollageCanvasView later draws them
 * in.
 */
package com.melvozo.collage.creator.maker.free;

import android.util.Log;

import com.melvozo.collage.creator.maker.free.draw.CollageShape;

public final class LayoutBuilder {
     int inset = 0;
     /**
      * Switch key for buildCells; 0 to 37 select a pattern, and any other value falls to the
      * default.
      */
     int pattern;
     int border;
     int stroke = 15;
     int radius = 20;
     int spacing = 15;
     int cornerSize = 14;
     int handleSize = 45;
    /**
     * Side of the square that every fraction in buildCells applies to, for both width and height.
     */
    float cellSize;


	/**
	 * Integer division drops an odd padding's remainder: totalSize 600 with padding 30 gives
	 * border 15 and cellSize 570, and padding 31 gives the same. A padding at or above totalSize
	 * leaves cellSize zero or negative.
	 */
	LayoutBuilder(int totalSize, int layoutIndex, int padding) {
		Log.d("check","width : "+totalSize);
		this.pattern = layoutIndex;
		this.border = padding / 2;
		this.cellSize = totalSize - this.border * 2;	// Content area after padding
	}

	/**
	 * Builds a new CollageLayout on every call from the pattern set in the constructor. An edge
	 * shared by two cells is written with the same expression in both, so neighbours get identical
	 * float values before the border is applied. With cellSize 570 the split points are 190 for a
	 * third, 285 for a half and 380 for two thirds.
	 */
	public final CollageLayout buildCells() {
CollageLayout result = new CollageLayout();

		switch (this.pattern) {
            // One cell over the whole area; with border 15 and cellSize 570 it becomes 15, 15,
            // 555, 555.
            case 0:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Two side-by-side halves. With the example sizes they become 15, 15, 270, 555 and
            // 300, 15, 555, 555, so the inner gap is twice the border, 30.
            case 1:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Two stacked halves, top then bottom.
            case 2:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Full-width top half, then the bottom half split into left and right.
            case 3:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Full-height left half, then the right half split into top and bottom.
            case 4:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Left half split into top and bottom quarters, then the full-height right half.
            case 5:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Three equal full-width rows. With the example sizes their tops are 15, 205 and 395
            // and their bottoms are 175, 365 and 555.
            case 6:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Top half split into two squares, then a full-width bottom half.
            case 7:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Three equal full-height columns, left to right.
            case 8:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Two by two grid in row order: top-left, top-right, bottom-left, bottom-right.
            case 9:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Full-height left third, then the right two thirds split into three equal rows from
            // the top down.
            case 10:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Left two thirds split into three equal rows, then the full-height right third as the
            // last cell.
            case 11:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Full-width top third, then the lower two thirds split into three equal columns.
            case 12:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize));
                break;
            // Full-width top third, middle third split into halves, and a full-width bottom third.
            case 13:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Top half split at two thirds of the width with the wide cell on the left; bottom
            // half split at one third with the wide cell on the right.
            case 14:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Left half split at two thirds of the height and right half split at one third, so
            // the horizontal seams are staggered. Cells go top-left, top-right, bottom-left,
            // bottom-right.
            case 15:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize));
                break;
            // Two full-height thirds on the left, then the right third split into top and bottom
            // halves.
            case 16:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Two full-width thirds on top, then the bottom third split into halves.
            case 17:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Top two thirds split into three equal columns, then a full-width bottom third.
            case 18:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Top third split into halves, then two full-width thirds below it.
            case 19:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Left third split into top and bottom halves, then full-height middle and right
            // thirds.
            case 20:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Five cells wound around a central square: a top strip over the left two thirds, the
            // left column under it, the centre square, the right column over the top two thirds,
            // and a bottom strip under the right two thirds.
            case 21:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Left half split at two thirds of the height, then the right half as three equal
            // rows.
            case 22:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Top third and bottom third each split into halves around a full-width middle third;
            // case 34 adds the same five cells.
            case 23:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Top third split into three squares, then two full-width thirds.
            case 24:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Full-width top third, middle third split into three squares, and a full-width bottom
            // third.
            case 25:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Left third as a square over a tall cell, middle third as a tall cell over a square,
            // then the full-height right third.
            case 26:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Left third split into three squares, then full-height middle and right thirds.
            case 27:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Full-height left third, the middle third as three squares from the top down, and the
            // full-height right third last.
            case 28:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Seven cells: a full-height left third, then the middle and right thirds each as
            // three squares from the top down.
            case 29:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Seven cells: the left and middle thirds each as three squares, then the full-height
            // right third.
            case 30:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize));
                break;
            // Full-height left and middle thirds, then the right third as three squares.
            case 31:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Full-width top third, then the middle and bottom thirds each split into halves.
            case 32:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Left and right thirds each split into top and bottom halves around a full-height
            // middle third.
            case 33:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Same five cells, in the same order, as case 23.
            case 34:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Six cells: full-height left and middle thirds, then the right third cut into four
            // rows at quarters of the height. With cellSize 570 those seams fall at 142.5, 285 and
            // 427.5 before the border is applied.
            case 35:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 4.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 4.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize * 3.0F / 4.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, this.cellSize * 3.0F / 4.0F, this.cellSize, this.cellSize));
                break;
            // Top half as three equal columns, bottom half as two equal halves.
            case 36:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 3.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize / 3.0F, 0.0F, this.cellSize * 2.0F / 3.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(this.cellSize * 2.0F / 3.0F, 0.0F, this.cellSize, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize, this.cellSize));
                break;
            // Left half split into top and bottom halves, right half into three equal rows.
            case 37:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F));
                result.addCell(this.createCell(0.0F, this.cellSize / 2.0F, this.cellSize / 2.0F, this.cellSize));
                result.addCell(this.createCell(this.cellSize / 2.0F, 0.0F, this.cellSize, this.cellSize / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize / 3.0F, this.cellSize, this.cellSize * 2.0F / 3.0F));
                result.addCell(this.createCell(this.cellSize / 2.0F, this.cellSize * 2.0F / 3.0F, this.cellSize, this.cellSize));
                break;
            // Any other index, negative ones included, gets the single full-area cell of case 0.
            default:
                result.addCell(this.createCell(0.0F, 0.0F, this.cellSize, this.cellSize));
                break;
        }

		return result;
	}
    /**
     * Moves the left and top edges in by the border and the right and bottom edges back by it, so
     * each cell loses twice the border in each direction. Example: cellSize 570, border 15 and
     * createCell(285, 0, 570, 570) give 300, 15, 555, 555. A border larger than half a cell's span
     * puts the right edge left of the left edge.
     */
    private CollageShape createCell(float left, float top, float right, float bottom) {
        return new CollageShape(
            this.border + left,
            this.border + top,
            right - this.border,
            bottom - this.border
        );
    }
}

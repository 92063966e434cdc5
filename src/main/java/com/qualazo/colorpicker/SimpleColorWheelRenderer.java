/*
 * Draws a color wheel onto the render option's canvas as concentric rings of dots. Each dot's hue
 * comes from its angle, its saturation from its distance to the center, and its value from the set
 * lightness. Each dot's position and color also go into colorCircleList, which reuses existing
 * entries before appending new ones.
 */
package com.qualazo.colorpicker;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleColorWheelRenderer extends AbsColorWheelRenderer
{
	private Paint selectorFill;
	private float[] hsv;

	public SimpleColorWheelRenderer()
	{
		selectorFill = PaintBuilder.newPaint().build();
		hsv = new float[3];
	}

	@Override
	public void draw()
	{
		int innoIndex = 0;
		int includSize = colorCircleList.size();

		float rX = colorWheelRenderOption.targetCanvas.getWidth() / 2.0f;
		int density = colorWheelRenderOption.density;
		float maxRadius = colorWheelRenderOption.maxRadius;

		for (int i = 0; i < density; i++)
		{
			// Ring radius grows linearly from 0 to maxRadius; with density 5 and maxRadius 100,
			// ring 2 sits at 50 and gets saturation 0.5.
			float cx = (float) i / (density - 1) * maxRadius;
			float itemSize = colorWheelRenderOption.cSize;

			int itemNum = calcTotalCount(cx, itemSize);
			for (int itemIndex = 0; itemIndex < itemNum; itemIndex++)
			{
				// every other ring is rotated by half a step
				double dA = itemIndex * (Math.PI * 2) / itemNum + Math.PI / itemNum * ((i + 1) % 2);
				// Both coordinates are offset by half the canvas width, so the wheel's center is
				// (rX, rX).
				float x = (float) (Math.cos(dA) * cx) + rX;
				float y = (float) (Math.sin(dA) * cx) + rX;

				hsv[0] = (float)(dA* 180 / Math.PI);
				hsv[1] = (float) cx / maxRadius;
				hsv[2] = colorWheelRenderOption.lightness;


				selectorFill.setColor(Color.HSVToColor(hsv));
				// Alpha is set after the color because setColor replaces the whole ARGB value,
				// alpha included.
				selectorFill.setAlpha(getAlphaValueAsInt());
				colorWheelRenderOption.targetCanvas.drawCircle(x, y, itemSize - colorWheelRenderOption.strokeWidth, selectorFill);



				if (innoIndex >= includSize)
				{
					colorCircleList.add(new ColorCircle(x, y, hsv));
				}
				else
				{
					colorCircleList.get(innoIndex).set(x, y, hsv);
				}
				innoIndex++;
			}
		}
	}
}

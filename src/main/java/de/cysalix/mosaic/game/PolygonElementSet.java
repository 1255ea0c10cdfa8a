/*
 * Owns the puzzle's elements in drawing order, one RGB triple per element, the play field and a
 * density figure. addElements sizes the field, generates polygons and gives them colours from a
 * cycling sequence. It then fits the field's zoom to them and sets density as the summed area of
 * each element buffered by that zoom, divided by the field area. Reordering, copying and adding to
 * the list happen under a lock on the list itself.
 */
package de.cysalix.mosaic.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.geom.polygon.Region;

import de.cysalix.mosaic.game.render.SequenceCycler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolygonElementSet implements Parcelable {
    protected List<PolygonElement> elements = new ArrayList<PolygonElement>();
    protected Map<PolygonElement, int[]> elementColors = new HashMap<PolygonElement, int[]>();
    protected double density = 0.0;
    protected PlayField bounds = new PlayField(0.0f, 0.0f);

    public PolygonElementSet() {
    }

    public PolygonElementSet(List elements, Map elementColors, double density, PlayField bounds) {
        // The given elements and colour entries are copied into this set's own list and map, so
        // later changes to the argument collections don't reach this set.
        this.elements.addAll(elements);
        this.elementColors.putAll(elementColors);
        this.density = density;
        this.bounds = bounds;
    }

    public List<PolygonElement> getElements() {
        synchronized (elements) {
            return new ArrayList<PolygonElement>(elements);
        }
    }

    public void addElements(int numElements, float width, float height, int[] colors) {
        bounds.setSize(width, height);

        PolygonGenerator generator = new PolygonGenerator(bounds, numElements, System.currentTimeMillis());
        Collection<Region> polygons = generator.generate();
        SequenceCycler cycler = new SequenceCycler(colors);

        for (Region polygon : polygons) {
            PolygonElement element = new PolygonElement(polygon);
            int[] argbColors = Colors.toChannels(cycler.next());
            // Alpha is dropped here, so the stored triple is red, green, blue.
            int[] rgbColors = new int[] {argbColors[1], argbColors[2], argbColors[3]};
            // Added under the lock that getElements and writeToParcel take, colour first, so no copy
            // holds an element without its colour.
            synchronized (elements) {
                elementColors.put(element, rgbColors);
                elements.add(element);
            }
        }

        bounds.fitZoom(elements);
        density = 0.0;
        for (PolygonElement element : elements) {
            // Example: buffered areas of 30 and 20 in a field of area 100 give a density of 0.5.
            density += element.getScaled(bounds.getZoom()).area();
        }
        density /= bounds.getArea();

        Log.i(PolygonElementSet.class.toString(), "Buffer " + bounds.getZoom());
    }

    public int[] getColors(PolygonElement element) {
        return elementColors.get(element);
    }

    public Map<PolygonElement, int[]> getElementColors() {
        return elementColors;
    }

    public void moveToFront(PolygonElement element) {
        // remove matches by id through PolygonElement.equals, and an element not already in the
        // list is simply inserted at index 0.
        synchronized (elements) {
            elements.remove(element);
            elements.add(0, element);
        }
    }

    public PlayField getBounds() {
        return bounds;
    }

    public void moveToBack(PolygonElement element) {
        synchronized (elements) {
            elements.remove(element);
            elements.add(element);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (elements) {
            dest.writeDouble(density);
            dest.writeTypedList(elements);
            // Colours are flattened three per element in list order, so element i's triple sits at
            // indices 3i to 3i + 2.
            int[] colors = new int[elements.size() * 3];
            int i = 0;
            for (Object element : elements) {
                int[] rgb = this.elementColors.get(element);
                colors[i++] = rgb[0];
                colors[i++] = rgb[1];
                colors[i++] = rgb[2];
            }
            dest.writeIntArray(colors);
            dest.writeFloatArray(new float[] {bounds.getWidth(), bounds.getHeight()});
        }
    }

    public static final Parcelable.Creator CREATOR = new PolygonElementSetCreator();
}

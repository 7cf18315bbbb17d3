/*
 * Shows the wheel for the list at globals.selectedList in globals.listArray and spins it on tap.
 * onCreate computes the wedge size and, once the view is laid out, installs the wheel and pointer
 * drawables. spinWheel runs a RotateAnimation from the last resting angle; when it ends, the angle
 * is folded into one turn and handed to displayWinner. isSpinning blocks a second spin until the
 * first has ended.
 */
package decision.roulette.spintodeside.defaults;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.ListObject;
import decision.roulette.spintodeside.R;
import decision.roulette.spintodeside.themeview.DefaultCircleDrawable;
import decision.roulette.spintodeside.themeview.SelecterOverlayDrawable;

import java.util.Random;

/**
 * The wheel of the selected predefined list: a tap spins it and names the item under the pointer,
 * as the custom wheel does. The list button returns to the predefined lists.
 */
public class MainActivityDefault extends AppCompatActivity {
    AppConfiguration globals;
    ListObject currentListObject;
    View viewWheel;
    float wedgeSize;
    /**
     * The resting angle of the last spin, in (0, 360], or 0 before the first; the next animation
     * starts here so the wheel does not jump back.
     */
    public int fromDegrees = 0;
    public int toDegrees;
    public boolean isSpinning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_default_theme);
        globals = (AppConfiguration) getApplication();
        // The list store is loaded here if no earlier screen loaded it.
        if (globals.listArray == null) {
            globals.loadData();
        }
        currentListObject = globals.listArray.get(globals.selectedList);
        ((TextView) findViewById(R.id.txtListTitle)).setText(currentListObject.listName);

        // Same wedge size as the custom wheel: whole degrees, enough of them to cover 360.
        wedgeSize = (float) Math.ceil(360.0 / currentListObject.listItems.size());
        viewWheel = findViewById(R.id.viewWheel);
        // Width and height are still zero in onCreate; the posted runnable runs after layout, when
        // both are known.
        viewWheel.post(new Runnable() {
            public void run() {
                int radius = Math.min(viewWheel.getWidth(), viewWheel.getHeight()) / 2;
                viewWheel.setBackground(new DefaultCircleDrawable(viewWheel.getWidth() / 2, viewWheel.getHeight() / 2, radius, wedgeSize, currentListObject, MainActivityDefault.this));
                findViewById(R.id.viewOverlay).setBackground(new SelecterOverlayDrawable(viewWheel.getWidth() / 2, viewWheel.getHeight() / 2, radius));
            }
        });
        viewWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSpinning) {
                    spinWheel();
                }
            }
        });
    }

    public void spinWheel() {
        ((TextView) findViewById(R.id.txtWinner)).setText("");
        isSpinning = true;
        Random random = new Random();
        // toDegrees is an absolute angle in [4000, 9999]. Because fromDegrees is at most 360,
        // every spin turns forward by at least 3640 degrees.
        toDegrees = 4000 + random.nextInt(6000);
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeps the wheel at toDegrees after the animation instead of letting it snap back to its
        // layout angle.
        anim.setFillAfter(true);
        anim.setDuration(1000 + random.nextInt(5000));
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same angle in (0, 360], where the next spin starts.
                fromDegrees = (toDegrees - 1) % 360 + 1;
                // For example, toDegrees 4320 gives 4319 % 360 + 1 = 360 rather than 0, and 4321
                // gives 1; the winner is read from this folded angle.
                displayWinner(fromDegrees);
                isSpinning = false;
            }
        });
        viewWheel.startAnimation(anim);
    }

    /**
     * Names the item whose wedge [wedgeSize * i, wedgeSize * (i + 1)) holds the angle the wheel
     * turned by, the one under the pointer.
     */
    public void displayWinner(float degrees) {
        int selectedItem = (int) (degrees / wedgeSize);
        // Only a full 360 can land past the last wedge, and only when the wedges tile the circle
        // exactly. With 3 items of 120 degrees, 360 / 120 = 3, which is the same spot as 0 and so
        // item 0. Because wedgeSize is rounded up, any angle below 360 falls in a real wedge.
        if (selectedItem >= currentListObject.listItems.size()) {
            selectedItem = 0;
        }
        TextView txtWinner = findViewById(R.id.txtWinner);
        txtWinner.setText(currentListObject.listItems.get(selectedItem).itemName);
        txtWinner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
    }

    public void openAct(View view) {
        Intent intent = new Intent(this, Predefined_Activity.class);
        // With CLEAR_TOP, a Predefined_Activity already in the task is brought forward and the
        // screens above it, this wheel included, are finished, instead of a new list screen being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}

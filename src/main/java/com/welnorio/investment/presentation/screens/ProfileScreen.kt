/*
 * Renders the company profile screen as a fixed top bar laid over a body column, with a scrollable
 * stack of cards above a logout button that does not scroll. ProfileScreen builds the layout and
 * passes the logout click straight to its caller's onLogout. AboutSection and SocialSection each
 * wrap their content in a PrimaryCard. SocialSection gets a link opener once and hands fixed
 * account identifiers to its open methods when an icon is tapped.
 */
package com.welnorio.investment.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welnorio.investment.platform.rememberSocialAppOpener
import com.welnorio.investment.presentation.screens.component.ActiveButton
import com.welnorio.investment.presentation.screens.component.PrimaryCard
import com.welnorio.investment.presentation.screens.component.SocialIcon
import com.welnorio.investment.presentation.theme.AppColors
import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.facebook
import pelvolin.composeapp.generated.resources.instagram
import pelvolin.composeapp.generated.resources.logout
import pelvolin.composeapp.generated.resources.telegram
import pelvolin.composeapp.generated.resources.webstie
import pelvolin.composeapp.generated.resources.whatsapp

@Composable
fun ProfileScreen(onLogout: () -> Unit) {

    // With TopStart alignment the top bar and the body column both start at the top edge of the
    // Box. The body's 110dp top padding is all that keeps its content below the bar, so changing
    // the bar's height means changing that padding too.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        AppTopBar(
            title = "مؤسسة المثال",
            subtitle = "حول الشركة"
        )

        /******************** Body ********************/
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 110.dp)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {

            /******************** Scrollable Content ********************/
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {

                /******************** Who We Are ********************/
                AboutSection(
                    title = "من نحن",
                    subtitle = "مؤسسة المثال نحو مستقبل استثماري عالمي مستدام، وشفاف نحن ندير أموال المستثمرين ونمول المشاريع الواعدة برؤية استراتيجية وخبرة عميقة، لتحول رأس المال إلى نمو حقيقي طويل الأمد."
                )

                /******************** Vision ********************/
                AboutSection(
                    title = "رؤيتنا",
                    subtitle = "نسعى في مؤسسة المثال إلى تحويل الفرص الاستثمارية إلى مشاريع ناجحة من خلال الإدارة الاحترافية والتخطيط المدروس، بما يحقق قيمة اقتصادية مستدامة ويعزز الثقة مع شركائنا وعملائنا."
                )

                /******************** Social Section ********************/
                SocialSection()
            }

            // The scrollable column above takes weight(1f), so it fills the leftover height. That
            // keeps this button and the spacer below it at the bottom of the body, and only the
            // sections scroll.
            ActiveButton(
                text = "تسجيل الخروج",
                icon = Res.drawable.logout,
                onClick = { onLogout() }
            )

            // This 12dp sits on top of the column's own 12dp padding and the 16dp spacedBy gap
            // before it, so the button ends 28dp above the bottom edge.
            Spacer(Modifier.height(12.dp))
        }
    }
}

@Composable
fun AboutSection(title: String, subtitle: String) {
    // Title and body text stack inside the card with a fixed 8dp gap. The card needs no size of
    // its own, because the outer scroll column gives it its width.
    PrimaryCard {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            color = AppColors.textPrimary
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary
        )
    }
}

@Composable
fun SocialSection() {

    // The opener is fetched once for each composition of SocialSection, and all five icon
    // callbacks below share it.
    val openLink = rememberSocialAppOpener()

    PrimaryCard {
        Text(
            text = "تابعنا عبر صفحاتنا على مواقع التواصل",
            style = MaterialTheme.typography.titleMedium,
            color = AppColors.textPrimary
        )

        Spacer(Modifier.height(16.dp))

        // Center arrangement groups the five icons, with their four 12dp spacers, in the middle of
        // the card's full width instead of aligning them to the start.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // WhatsApp is the only target given two values: a phone number and a message that is
            // passed along with it.
            SocialIcon(Res.drawable.whatsapp, onClick = {
                openLink.openWhatsApp(
                    phoneNumber = "000000000000",
                    message = "مرحبا، أريد البدء في الاستثمار"
                )
            })
            Spacer(Modifier.width(12.dp))
            SocialIcon(Res.drawable.webstie, onClick = { openLink.openWebsite("https://company.example") })
            Spacer(Modifier.width(12.dp))
            // The Facebook target gets both a numeric page id and a page name, and the opener
            // decides how each one is used.
            SocialIcon(Res.drawable.facebook, onClick = {
                openLink.openFacebook(
                    pageId = "00000000000000",
                    pageName = "مؤسسة-المثال"
                )
            })
            Spacer(Modifier.width(12.dp))
            SocialIcon(Res.drawable.instagram, onClick = { openLink.openInstagram("example.company") })
            Spacer(Modifier.width(12.dp))
            // The Telegram handle is passed with a leading @ while the Instagram handle has none,
            // so each string must match what its open method expects.
            SocialIcon(Res.drawable.telegram, onClick = { openLink.openTelegram("@examplecompany") })
        }
    }
}
